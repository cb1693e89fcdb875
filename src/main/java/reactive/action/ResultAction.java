package reactive.action;

import rx.functions.Action1;

/** A subscriber's action on one result. */
public abstract class ResultAction<T> implements Action1<T> {
}
