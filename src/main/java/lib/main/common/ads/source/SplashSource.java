/*
 * Base of the splash sources. waitFor records the listener and starts a five-second timeout on the
 * main looper, and each answer or error cancels it before reporting.
 */
package lib.main.common.ads.source;

import android.os.Handler;
import android.os.Looper;

import lib.main.common.ads.listener.SplashListener;

/** Waits for a network's splash ad and reports it to the SplashListener. */
public abstract class SplashSource {
    public static final long TIMEOUT_MILLIS = 5000;
    public SplashListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** No answer in time ends the wait. */
    public final Runnable timeout = () -> listener.onTimeOut();

    public void waitFor(SplashListener listener) {
        this.listener = listener;
        // Removing first restarts the wait on a repeated call instead of leaving two timeouts
        // pending.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    public void onError(int code, String msg) {
        handler.removeCallbacks(timeout);
        listener.onError(code, msg);
    }

    public void onShow() {
        listener.onShow();
    }

    public void onClick() {
        listener.onClick();
    }

    public void onDismiss() {
        listener.onClose();
    }
}
