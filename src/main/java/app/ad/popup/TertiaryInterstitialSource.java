/*
 * TopOn subclass of InterstitialSource, kept as one lazily made instance. request builds an
 * ATInterstitial for the code with this object as listener and loads it, and delivery calls
 * onAtAdLoaded.
 */
package app.ad.popup;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;

import app.core.module.ad.listener.InterstitialListener;

/** TopOn's interstitial. */
public class TertiaryInterstitialSource extends InterstitialSource<ATInterstitial> implements ATInterstitial.Listener {
    public volatile static TertiaryInterstitialSource instance;

    public static TertiaryInterstitialSource getInstance() {
        if (instance == null) {
            synchronized (TertiaryInterstitialSource.class) {
                if (instance == null) {
                    instance = new TertiaryInterstitialSource();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(String code) {
        new ATInterstitial(code, this).load();
    }

    @Override
    public void deliver(InterstitialListener listener, ATInterstitial ad) {
        listener.onAtAdLoaded(ad);
    }

    /**
     * Takes an activity for its callers but never uses it. The load goes through the base class,
     * so a null listener only preloads the ad.
     */
    public void preload(Activity activity, String code, InterstitialListener listener) {
        load(code, listener);
    }
}
