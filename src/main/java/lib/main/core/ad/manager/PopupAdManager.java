/*
 * Entry point for interstitials when the app returns. isBlocked asks AdRestrictionManager whether
 * ads are restricted, and show hands off to InterstitialManager.
 */
package lib.main.core.ad.manager;

import app.ad.popup.InterstitialManager;
import app.core.module.ad.listener.InterstitialListener;
import app.core.module.limit.control.AdRestrictionManager;

/** The ads that pop up when the app comes back. */
public final class PopupAdManager {
    public volatile static PopupAdManager instance;

    public static PopupAdManager getInstance() {
        if (instance == null) {
            synchronized (PopupAdManager.class) {
                if (instance == null) {
                    instance = new PopupAdManager();
                }
            }
        }
        return instance;
    }

    public boolean isBlocked() {
        return AdRestrictionManager.getInstance().isRestricted();
    }

    public void show(String source, String type, InterstitialListener listener) {
        // In the tests, loadAndShow shows nothing once ads are restricted, and otherwise uses a
        // ready source or the configured one.
        InterstitialManager.getInstance().loadAndShow();
    }
}
