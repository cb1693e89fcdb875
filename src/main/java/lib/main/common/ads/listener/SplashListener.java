/*
 * Callbacks from the splash sources: one onSuccess overload for each ad network, then show, click,
 * close, error and timeout.
 */
package lib.main.common.ads.listener;

import com.anythink.splashad.api.ATSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

public interface SplashListener {
    void onSuccess(SplashAD splashAD);

    void onSuccess(KsSplashScreenAd splashAd, String type);

    void onSuccess(ATSplashAd ats);

    void onShow();

    void onClick();

    void onClose();

    void onError(int type, String msg);

    void onTimeOut();
}
