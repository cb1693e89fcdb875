/* Stand-in for TopOn's interstitial ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.graphics.Color;

import standin.AdStandIn;

public class ATInterstitial {
    public interface Listener {
        void onLoaded(ATInterstitial ad);

        void onError(int code, String msg);

        void onClose();
    }

    private final String code;
    private final Listener listener;

    public ATInterstitial(String code, Listener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void load() {
        // Any non-empty code loads here; the real SDK fetches its ads over the network instead.
        AdStandIn.load(code, () -> listener.onLoaded(this), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    public void show(Activity activity) {
        AdStandIn.interstitial(activity, Color.rgb(120, 40, 170), listener::onClose);
    }
}
