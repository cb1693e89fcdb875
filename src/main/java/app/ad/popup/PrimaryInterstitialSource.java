package app.ad.popup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.core.module.ad.listener.InterstitialListener;

/**
 * Loads and keeps one GDT interstitial. A given listener gets the loaded ad and its close; a
 * null one only preloads it for show(listener).
 */
public class PrimaryInterstitialSource implements UnifiedInterstitialAD.Listener {
    public volatile static PrimaryInterstitialSource instance;

    public static PrimaryInterstitialSource getInstance() {
        if (instance == null) {
            synchronized (PrimaryInterstitialSource.class) {
                if (instance == null) {
                    instance = new PrimaryInterstitialSource();
                }
            }
        }
        return instance;
    }
    public UnifiedInterstitialAD ad;
    public InterstitialListener listener;

    public void load(String code, InterstitialListener listener) {
        this.listener = listener;
        new UnifiedInterstitialAD(code, this).loadAD();
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show(InterstitialListener listener) {
        this.listener = listener;
        listener.onGdtAdLoaded(ad);
    }

    public void onAdClosed() {
        ad = null;
    }

    @Override
    public void onLoaded(UnifiedInterstitialAD ad) {
        this.ad = ad;
        if (listener != null) listener.onGdtAdLoaded(ad);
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
