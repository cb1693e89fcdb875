package lib.main.common.mvp.presenter;

/** The splash screen's presenter type. */
public class StartPresenter {
}
