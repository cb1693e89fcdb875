/* Stand-in for Kuaishou's splash ad (the ad network is not rebuilt): see standin.AdStandIn. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdStandIn;

public class KsSplashScreenAd {
    public interface LoadListener {
        void onLoaded(KsSplashScreenAd ad);

        void onError(int code, String msg);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowStart();

        void onAdShowError(int code, String extra);

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    public static void load(String code, LoadListener listener) {
        KsSplashScreenAd ad = new KsSplashScreenAd();
        AdStandIn.load(code, () -> listener.onLoaded(ad), () -> listener.onError(AdStandIn.NO_AD, AdStandIn.NO_AD_MSG));
    }

    /**
     * This stub never calls onSkippedAd, onAdShowError or the download-tips callbacks, which the
     * library's splash ad raises when those events happen.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        AdStandIn.MAIN.post(listener::onAdShowStart);
        return AdStandIn.splash(context, Color.rgb(230, 110, 20), listener::onAdClicked, listener::onAdShowEnd);
    }
}
