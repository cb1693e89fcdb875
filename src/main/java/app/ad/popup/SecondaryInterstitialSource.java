/*
 * Kuaishou subclass of InterstitialSource, kept as one lazily made instance. Each request goes
 * through the static KsInterstitialAd.load with this object as listener, and delivery calls the
 * listener's Kuaishou callback.
 */
package app.ad.popup;

import com.kwad.sdk.api.KsInterstitialAd;

import app.core.module.ad.listener.InterstitialListener;

/** Kuaishou's interstitial. */
public class SecondaryInterstitialSource extends InterstitialSource<KsInterstitialAd> implements KsInterstitialAd.Listener {
    public volatile static SecondaryInterstitialSource instance;

    /**
     * Double-checked locking on the volatile field gives one instance across threads.
     */
    public static SecondaryInterstitialSource getInstance() {
        if (instance == null) {
            synchronized (SecondaryInterstitialSource.class) {
                if (instance == null) {
                    instance = new SecondaryInterstitialSource();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(String code) {
        KsInterstitialAd.load(code, this);
    }

    @Override
    public void deliver(InterstitialListener listener, KsInterstitialAd ad) {
        listener.onKsAdLoaded(ad);
    }
}
