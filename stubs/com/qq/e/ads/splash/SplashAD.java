/* Stand-in for GDT's splash ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import standin.AdStandIn;

public class SplashAD {
    public interface Listener {
        void onLoaded(SplashAD ad);

        void onError(int code, String msg);

        void onShow();

        void onClick();

        void onDismiss();
    }

    private final Context context;
    private final String code;
    private final Listener listener;

    public SplashAD(Context context, String code, Listener listener) {
        this.context = context;
        this.code = code;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // No request is made: any non-empty code loads, while the real SDK fetches over the
        // network.
        AdStandIn.load(code, () -> listener.onLoaded(this), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    public void showAd(ViewGroup container) {
        container.addView(AdStandIn.splash(context, Color.rgb(25, 90, 200), listener::onClick, listener::onDismiss));
        listener.onShow();
    }
}
