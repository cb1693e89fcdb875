/*
 * Outcome of NetworkState.initAccount: an error code and message, or the account id.
 */
package lib.main.common.event.callback;

public interface AccountInitCallback {
    void onFailure(int code, String msg);

    void onSuccess(Object res);
}
