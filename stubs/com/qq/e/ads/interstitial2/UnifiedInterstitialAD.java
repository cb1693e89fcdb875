/* Stand-in for GDT's interstitial ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;

import standin.AdStandIn;

public class UnifiedInterstitialAD {
    public interface Listener {
        void onLoaded(UnifiedInterstitialAD ad);

        void onError(int code, String msg);

        void onClose();
    }

    private final String code;
    private final Listener listener;

    public UnifiedInterstitialAD(String code, Listener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void loadAD() {
        // Non-empty codes always load; the real SDK requests each ad over the network.
        AdStandIn.load(code, () -> listener.onLoaded(this), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    public void show(Activity activity) {
        AdStandIn.interstitial(activity, Color.rgb(25, 90, 200), listener::onClose);
    }
}
