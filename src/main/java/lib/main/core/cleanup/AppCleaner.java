/*
 * Stops tip and ad activity in one call: the repeating tip toast, and everything queued on
 * InterstitialManager's handler.
 */
package lib.main.core.cleanup;

import android.os.Handler;

import app.ad.popup.InterstitialManager;
import app.ad.popup.TipsToastManager;

public final class AppCleaner {
    public volatile static AppCleaner instance;

    public static AppCleaner getInstance() {
        if (instance == null) {
            synchronized (AppCleaner.class) {
                if (instance == null) {
                    instance = new AppCleaner();
                }
            }
        }
        return instance;
    }

    /** Cancels the repeating tip and the pending interstitial show. */
    public void clean() {
        TipsToastManager.getInstance().cancelRepeat();
        Handler handler = InterstitialManager.getInstance().handler;
        // The handler field can be null, and then there is nothing to clear.
        if (handler != null) {
            // Removes all queued callbacks and messages on that handler, not just one.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
