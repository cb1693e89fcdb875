/* Stand-in for Kuaishou's interstitial ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;

import standin.AdStandIn;

public class KsInterstitialAd {
    public interface Listener {
        void onLoaded(KsInterstitialAd ad);

        void onError(int code, String msg);

        void onClose();
    }

    private final Listener listener;

    private KsInterstitialAd(Listener listener) {
        this.listener = listener;
    }

    public static void load(String code, Listener listener) {
        KsInterstitialAd ad = new KsInterstitialAd(listener);
        AdStandIn.load(code, () -> listener.onLoaded(ad), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    /**
     * This stub ignores config, while the library applies its orientation and sound settings.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.interstitial(activity, Color.rgb(230, 110, 20), listener::onClose);
    }
}
