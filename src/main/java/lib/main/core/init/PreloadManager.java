/*
 * Starts an interstitial preload through InterstitialManager. In the tests this makes the GDT
 * source ready without showing a dialog.
 */
package lib.main.core.init;

import app.ad.popup.InterstitialManager;

public final class PreloadManager {
    public volatile static PreloadManager instance;

    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    public void preload() {
        InterstitialManager.getInstance().preload();
    }
}
