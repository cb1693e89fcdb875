/*
 * Front for GDT interstitials. init only records in AdSdkStatus that an SDK is ready. loadAd
 * delegates to the PrimaryInterstitialSource singleton, which is the source InterstitialManager
 * preloads in the tests.
 */
package lib.main.core.ad.manager;

import android.app.Activity;
import android.content.Context;

import app.ad.popup.PrimaryInterstitialSource;
import app.core.module.ad.listener.InterstitialListener;

/** GDT's SDK and its interstitials. */
public final class PrimaryAdManager {
    public volatile static PrimaryAdManager instance;

    public static PrimaryAdManager getInstance() {
        if (instance == null) {
            synchronized (PrimaryAdManager.class) {
                if (instance == null) {
                    instance = new PrimaryAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The flag is shared with SecondaryAdManager, so either init sets it.
        AdSdkStatus.getInstance().initialized = true;
    }

    /** Loads and keeps the ad; a null listener only preloads it. */
    public void loadAd(String code, Activity activity, InterstitialListener listener) {
        PrimaryInterstitialSource.getInstance().load(code, listener);
    }
}
