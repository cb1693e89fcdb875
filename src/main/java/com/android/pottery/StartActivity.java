/*
 * Runs the launch screen, where account setup and a splash ad run side by side and the screen
 * moves on only after both finish. loadSplashAd starts initAccount, then picks a splash source
 * from the post config in ConfigRepository. The ad callbacks (close, error, timeout, or a click
 * followed by resume) set splashAdsFinish, and account success sets loginFinish; each then calls
 * navigateNext. navigateNext leaves once, for GameActivity or MainActivity depending on
 * AdTipsHolder. A failed account setup shows a dialog whose button retries.
 */
package com.android.pottery;

import lib.main.common.event.AnalyticsEvents;
import lib.main.common.event.callback.AccountInitCallback;
import app.core.module.ad.config.AdSourceConfig;
import lib.main.common.ads.listener.SplashListener;
import lib.main.common.mvp.presenter.StartPresenter;
import lib.main.common.session.store.AdTipsHolder;
import lib.main.common.session.store.NetworkState;
import core.app.common.util.ImageLoader;
import lib.third.sdk.log.Logger;
import app.ad.popup.ConfigRepository;
import lib.main.common.ads.source.SecondarySplashSource;
import lib.main.common.ads.source.PrimarySplashSource;
import lib.main.common.ads.source.TertiarySplashSource;
import app.ad.popup.StatisticsManager;
import app.ad.popup.TaskConfigManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.pottery.base.BaseActivity;
import com.android.pottery.comment.bean.AppConfigBean;
import com.android.pottery.platform.data.PostConfig;
import com.android.pottery.start.MainActivity;
import com.android.pottery.web.GameActivity;
import com.anythink.splashad.api.ATSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.pottery.straighten.berate.R;
import com.qq.e.ads.splash.SplashAD;

public class StartActivity extends BaseActivity<StartPresenter> implements SplashListener {
    /**
     * Set when the ad is clicked. The next onResume then treats the splash as done, so navigation
     * happens once the user comes back.
     */
    public boolean forceGoMain;
    public boolean loginFinish;
    /**
     * Makes navigateNext start the next screen at most once, even when both conditions are
     * reported several times.
     */
    public boolean navigated;
    public FrameLayout splashContainer;
    /**
     * onShow clears it again while an ad is on screen, so navigation waits for that ad to end.
     */
    public boolean splashAdsFinish;

    /**
     * On failure it cancels the request and, if the screen is still alive, shows a dialog built
     * from TaskConfigManager texts. The message is a format string that takes the error code and
     * message, and the only button calls initAccount again, so retries go on until one succeeds.
     * On success it sets loginFinish and reports an analytics event before trying to navigate.
     */
    public final void initAccount() {
        NetworkState.getInstance().initAccount(new AccountInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                NetworkState.getInstance().cancel();
                if (!isFinishing()) {
                    new AlertDialog.Builder(StartActivity.this).setTitle(TaskConfigManager.getInstance().getConfig().
                            getInit_account_title()).setMessage(String.format(TaskConfigManager.getInstance().getConfig().
                            getInit_account_desc(), code, msg)).setPositiveButton(TaskConfigManager.getInstance().
                            getConfig().getInit_account_sub(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    StartActivity.this.initAccount();
                                }
                            }).setNegativeButton(null, null).setCancelable(false).create().show();
                }
            }

            @Override
            public void onSuccess(Object res) {
                loginFinish = true;
                AnalyticsEvents.report(null);
                navigateNext();
            }
        });
    }

    public final void navigateNext() {
        Logger.log("BaseActivity", "nextPager-->splashAdsFinish:" + splashAdsFinish + ",forceGoMain:" + forceGoMain + ",loginFinish:" + loginFinish);
        // Both flags must be true. For example, a splash close that arrives before login finishes
        // does nothing, and the later account success completes the navigation.
        if (splashAdsFinish && loginFinish) {
            if (navigated) return;
            navigated = true;
            // GameActivity is chosen when tips were already shown or the is_majia value is "1";
            // otherwise MainActivity opens. Either way this screen finishes.
            if (AdTipsHolder.getInstance().isTipsShown() || "1".equals(AdTipsHolder.getInstance().getConfig().getIs_majia())) {
                Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Account setup starts first so it runs while the ad loads. A missing config, an empty source
     * or code, or an unknown source marks the splash as finished at once, so navigation then waits
     * only on the account.
     */
    public final void loadSplashAd() {
        initAccount();
        PostConfig config = ConfigRepository.getInstance().getPostConfig();
        if (!(config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code()))) {
            splashAdsFinish = true;
            navigateNext();
        } else {
            // Looked up only when an ad is attempted. The onSuccess callbacks fall back to onError
            // if this is still null.
            splashContainer = findViewById(R.id.splash_container);
            if (AdSourceConfig.SOURCE_SECONDARY.equals(config.getAd_source())) {
                // This source receives only the listener; its ad view is attached later in the
                // KsSplashScreenAd onSuccess.
                SecondarySplashSource.getInstance().show(config.getAd_code(), this);
            } else if (AdSourceConfig.SOURCE_PRIMARY.equals(config.getAd_source()))
                PrimarySplashSource.getInstance().showAd(config.getAd_code(), splashContainer, this);
            else if (AdSourceConfig.SOURCE_TERTIARY.equals(config.getAd_source())) {
                TertiarySplashSource.getInstance().showAd(config.getAd_code(), this);
            } else {
                splashAdsFinish = true;
                navigateNext();
            }
        }
    }

    @Override
    public void initData() {
        AppConfigBean appConfig = AdTipsHolder.getInstance().getConfig();
        // The opening image loads only when the config gives one, and the splash flow starts
        // either way.
        if (!TextUtils.isEmpty(appConfig.getOpen_imge())) {
            ImageLoader.getInstance().load(findViewById(R.id.stat_open_image), appConfig.getOpen_imge());
        }
        loadSplashAd();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick() {
        // Navigation is not done here but deferred to onResume, once the user comes back from the
        // ad's target.
        forceGoMain = true;
    }

    @Override
    public void onClose() {
        splashAdsFinish = true;
        navigateNext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setShowAnchor(false);
        setShowWindowAd(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onError(int type, String msg) {
        splashAdsFinish = true;
        navigateNext();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forceGoMain) {
            splashAdsFinish = true;
            navigateNext();
        }
    }

    @Override
    public void onShow() {
        // An ad on screen holds navigation back until a close, skip, error or timeout sets the
        // flag again.
        splashAdsFinish = false;
    }

    @Override
    public void onSuccess(KsSplashScreenAd splashAd, String type) {
        // Ads that arrive after the activity began finishing are ignored.
        if (isFinishing()) return;
        ConfigRepository.getInstance().finishLoading();
        if (splashContainer != null && splashAd != null) {
            // The ad supplies its own view. Its listener maps ad events onto this activity's
            // callbacks and closes SecondarySplashSource on end, skip or show error.
            View view = splashAd.getView(this,
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StartActivity.this.onClick();
                }

                @Override
                public void onAdShowEnd() {
                    StartActivity.this.onClose();
                    SecondarySplashSource.getInstance().close();
                }

                @Override
                public void onAdShowStart() {
                    // The show is reported under the secondary source with the type string that
                    // came with onSuccess.
                    StatisticsManager.getInstance().reportShow(AdSourceConfig.SOURCE_SECONDARY, AdSourceConfig.SPLASH_TYPE, AdSourceConfig.SPLASH_SCENE, type);
                    StartActivity.this.onShow();
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    SecondarySplashSource.getInstance().close();
                    StartActivity.this.onError(code, extra);
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onSkippedAd() {
                    StartActivity.this.onClose();
                    SecondarySplashSource.getInstance().close();
                }
            });
            // The ad view fills the whole container.
            this.splashContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // A missing container or ad counts as an error, so navigation still goes ahead.
            onError(0, null);
        }
    }

    @Override
    public void onTimeOut() {
        splashAdsFinish = true;
        navigateNext();
    }

    @Override
    public void onSuccess(SplashAD splashAD) {
        if (isFinishing()) return;
        ConfigRepository.getInstance().finishLoading();
        if (splashContainer != null && splashAD != null) {
            // Clears earlier content so only this ad is in the container.
            splashContainer.removeAllViews();
            splashAD.showAd(splashContainer);
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onSuccess(ATSplashAd ats) {
        if (isFinishing()) return;
        ConfigRepository.getInstance().finishLoading();
        if (splashContainer != null && ats != null) {
            splashContainer.removeAllViews();
            ats.show(this, splashContainer);
        } else {
            onError(0, null);
        }
    }
}
