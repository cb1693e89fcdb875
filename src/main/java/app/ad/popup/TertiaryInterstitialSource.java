package app.ad.popup;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;

import app.core.module.ad.listener.InterstitialListener;

/**
 * Loads and keeps one TopOn interstitial. A given listener gets the loaded ad and its close; a
 * null one only preloads it for show(listener).
 */
public class TertiaryInterstitialSource implements ATInterstitial.Listener {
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
    public ATInterstitial ad;
    public InterstitialListener listener;

    public void load(String code, InterstitialListener listener) {
        this.listener = listener;
        new ATInterstitial(code, this).load();
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show(InterstitialListener listener) {
        this.listener = listener;
        listener.onAtAdLoaded(ad);
    }

    public void onAdClosed() {
        ad = null;
    }

    @Override
    public void onLoaded(ATInterstitial ad) {
        this.ad = ad;
        if (listener != null) listener.onAtAdLoaded(ad);
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    public void onClose() {
        if (listener != null) listener.onClose();
    }

    public void preload(Activity activity, String code, InterstitialListener listener) {
        load(code, listener);
    }
}
