/*
 * Callbacks an interstitial source reports to: one loaded callback per network carrying that
 * network's ad, then show, reward, close and error.
 */
package app.core.module.ad.listener;

import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface InterstitialListener {
    void onGdtAdLoaded(UnifiedInterstitialAD gdtInterstitialAD);

    void onKsAdLoaded(KsInterstitialAd interstitialAd);

    void onAtAdLoaded(ATInterstitial t);

    void onClose();

    void onShow();

    void onReward(int type);

    void onError(int code, String msg);
}
