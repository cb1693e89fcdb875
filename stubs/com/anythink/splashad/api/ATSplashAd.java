/* Stand-in for TopOn's splash ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import standin.AdStandIn;

public class ATSplashAd {
    public interface Listener {
        void onLoaded(ATSplashAd ad);

        void onError(int code, String msg);

        void onShow();

        void onClick();

        void onDismiss();
    }

    private final String code;
    private final Listener listener;

    public ATSplashAd(String code, Listener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void loadAd() {
        // Any non-empty code loads here, whereas the real SDK fetches its ad over the network.
        AdStandIn.load(code, () -> listener.onLoaded(this), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(AdStandIn.splash(activity, Color.rgb(120, 40, 170), listener::onClick, listener::onDismiss));
        listener.onShow();
    }
}
