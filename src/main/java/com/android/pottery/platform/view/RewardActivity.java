/*
 * Picks the network from the reward slot's ad_source and loads through that network's shared
 * source with this activity as listener. The ad is shown in the matching loaded callback. A close
 * or reward pushes the config to RewardLoader's subject and reports success for the scene, an
 * error reports failure, and both paths then finish the screen.
 */
package com.android.pottery.platform.view;

import android.app.Activity;
import android.os.Bundle;

import com.android.pottery.platform.data.PostConfig;
import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.popup.ConfigRepository;
import app.ad.popup.PrimaryInterstitialSource;
import app.ad.popup.RewardLoader;
import app.ad.popup.SecondaryInterstitialSource;
import app.ad.popup.TertiaryInterstitialSource;
import app.core.module.ad.config.AdSourceConfig;
import app.core.module.ad.listener.InterstitialListener;

/**
 * Shows the reward ad of the type that RewardLoader asked for; its close or reward hands the ad's
 * PostConfig to RewardLoader's subject.
 */
public class RewardActivity extends Activity implements InterstitialListener {
    public String scene;
    public PostConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = getIntent().getStringExtra("scene");
        // The type extra selects the slot; a missing slot or an unknown source falls through to
        // the error branch.
        config = ConfigRepository.getInstance().getRewardConfig(getIntent().getStringExtra("type"));
        String source = config == null ? null : config.getAd_source();
        if (AdSourceConfig.SOURCE_PRIMARY.equals(source)) {
            // load stores this activity as the shared source's listener, so that source's later
            // callbacks reach this screen until another caller replaces it.
            PrimaryInterstitialSource.getInstance().load(config.getAd_code(), this);
        } else if (AdSourceConfig.SOURCE_SECONDARY.equals(source)) {
            SecondaryInterstitialSource.getInstance().load(config.getAd_code(), this);
        } else if (AdSourceConfig.SOURCE_TERTIARY.equals(source)) {
            TertiaryInterstitialSource.getInstance().load(config.getAd_code(), this);
        } else {
            onError(0, "no reward ad");
        }
    }

    @Override
    public void onGdtAdLoaded(UnifiedInterstitialAD gdtInterstitialAD) {
        gdtInterstitialAD.show(this);
    }

    @Override
    public void onKsAdLoaded(KsInterstitialAd interstitialAd) {
        interstitialAd.showInterstitialAd(this, new KsVideoPlayConfig.Builder().build());
    }

    @Override
    public void onAtAdLoaded(ATInterstitial t) {
        t.show(this);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onReward(int type) {
        // A reward is handled exactly like a close.
        onClose();
    }

    @Override
    public void onClose() {
        // Once finish has been called, a later close or reward is ignored, for example a close
        // that follows a reward, so the subject and the callback each fire only once.
        if (isFinishing()) return;
        RewardLoader.getInstance().getOrCreateSubject().onNext(config);
        RewardLoader.getInstance().notifyCallback(scene, true);
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        // Failure sends nothing to the subject, only the false result for the scene.
        RewardLoader.getInstance().notifyCallback(scene, false);
        finish();
    }
}
