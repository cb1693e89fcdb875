/*
 * Front for Kuaishou interstitials. init sets the shared AdSdkStatus flag, loadAd passes straight
 * through to the SecondaryInterstitialSource singleton, and showAd is loadAd with a listener
 * always supplied.
 */
package lib.main.core.ad.manager;

import android.content.Context;

import app.ad.popup.InterstitialManager;
import app.ad.popup.SecondaryInterstitialSource;
import app.core.module.ad.listener.InterstitialListener;

/** Kuaishou's SDK and its interstitials. */
public final class SecondaryAdManager {
    public volatile static SecondaryAdManager instance;

    public static SecondaryAdManager getInstance() {
        if (instance == null) {
            synchronized (SecondaryAdManager.class) {
                if (instance == null) {
                    instance = new SecondaryAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        AdSdkStatus.getInstance().initialized = true;
    }

    /** Loads and keeps the ad; a null listener only preloads it. */
    public void loadAd(String code, InterstitialListener listener) {
        SecondaryInterstitialSource.getInstance().load(code, listener);
    }

    /** Loads the ad and shows it as soon as it is loaded, through InterstitialManager's listener by default. */
    public void showAd(String code, InterstitialListener listener) {
        // A null listener would make the load only a preload, so showAd puts InterstitialManager's
        // adListener in its place; the tests check that this listener ends up on the source.
        loadAd(code, listener != null ? listener : InterstitialManager.getInstance().adListener);
    }
}
