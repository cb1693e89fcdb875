package app.ad.popup;

import com.kwad.sdk.api.KsInterstitialAd;

import app.core.module.ad.listener.InterstitialListener;

/**
 * Loads and keeps one Kuaishou interstitial. A given listener gets the loaded ad and its close; a
 * null one only preloads it for show(listener).
 */
public class SecondaryInterstitialSource implements KsInterstitialAd.Listener {
    public volatile static SecondaryInterstitialSource instance;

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
    public KsInterstitialAd ad;
    public InterstitialListener listener;

    public void load(String code, InterstitialListener listener) {
        this.listener = listener;
        KsInterstitialAd.load(code, this);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show(InterstitialListener listener) {
        this.listener = listener;
        listener.onKsAdLoaded(ad);
    }

    public void onAdClosed() {
        ad = null;
    }

    @Override
    public void onLoaded(KsInterstitialAd ad) {
        this.ad = ad;
        if (listener != null) listener.onKsAdLoaded(ad);
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    public void onClose() {
        if (listener != null) listener.onClose();
    }
}
