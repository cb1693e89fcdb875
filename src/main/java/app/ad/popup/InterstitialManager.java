/*
 * Chooses which of three interstitial ad sources to use and shows the ad on the activity that App
 * reports as temporary. preload reads the current config and asks the source named by ad_source to
 * load ad_code with no listener, so the ad is only prepared. loadAndShow shows the first source
 * that reports isReady, checking primary, then secondary, then tertiary; if none is ready it
 * fetches config and loads with adListener, whose loaded callbacks then show the ad. showDelayed
 * clears pending handler work and runs loadAndShow now or later on the main thread, and onClose
 * triggers another preload.
 */
package app.ad.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.pottery.App;
import com.android.pottery.platform.data.PostConfig;
import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.core.module.ad.config.AdSourceConfig;
import app.core.module.ad.listener.InterstitialListener;

public class InterstitialManager extends AdManagerBase {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile InterstitialManager instance;

    /**
     * Created lazily by getHandler; showDelayed clears it only when it already exists.
     */
    public Handler handler;

    /**
     * The one listener passed to a source by loadAndShow: the loaded callbacks put the ad on
     * screen, while close and error reset the showing state.
     */
    public InterstitialListener adListener = new InterstitialListener() {

        @Override
        public void onGdtAdLoaded(UnifiedInterstitialAD gdtInterstitialAD) {

            // When canShow(null) is false the loaded ad is dropped and the showing state is left
            // unchanged.
            if (!canShow(null)) return;

            // A null or finishing activity cannot host the ad, so the state is reset instead of
            // showing.
            Activity activity = App.getInstance().getTempActivity();
            if (gdtInterstitialAD != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                gdtInterstitialAD.show(activity);
            } else {
                setShowing(false);
            }
        }

        @Override
        public void onKsAdLoaded(KsInterstitialAd interstitialAd) {

            if (!canShow(null)) return;

            // Building the play config or showing may throw; the catch resets the showing state so
            // a failed show is not left marked as showing.
            try {
                Activity activity = App.getInstance().getTempActivity();
                if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                    setShowing(true);
                    // Shown in portrait with the video muted.
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .build();
                    videoPlayConfig.setVideoSoundEnable(false);
                    interstitialAd.showInterstitialAd(activity, videoPlayConfig);
                } else {
                    setShowing(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                setShowing(false);
            }
        }

        @Override
        public void onAtAdLoaded(ATInterstitial interstitialAd) {
            // Unlike the two callbacks above, this one shows without a canShow(null) check.
            Activity activity = App.getInstance().getTempActivity();
            if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                interstitialAd.show(activity);
            } else {
                setShowing(false);
            }
        }

        @Override
        public void onClose() {
            setShowing(false);

            // All three sources are told of the close whichever one showed, and preload then
            // prepares the next ad.
            SecondaryInterstitialSource.getInstance().onAdClosed();
            PrimaryInterstitialSource.getInstance().onAdClosed();
            TertiaryInterstitialSource.getInstance().onAdClosed();
            preload();
        }

        @Override
        public void onShow() {
            setShowing(true);
        }

        @Override
        public void onReward(int type) {
        }

        @Override
        public void onError(int code, String msg) {
            setShowing(false);
        }
    };


    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the config is null or its source or code is empty, or when the source
     * matches no constant. Loading without a listener means the ad is not shown on arrival; a
     * later loadAndShow can show it once that source reports isReady.
     */
    public void preload() {
        PostConfig data = ConfigRepository.getInstance().getCurrentConfig();
        if (data != null && !TextUtils.isEmpty(data.getAd_source()) && !TextUtils.isEmpty(data.getAd_code())) {
            if (AdSourceConfig.SOURCE_PRIMARY.equals(data.getAd_source())) {
                PrimaryInterstitialSource.getInstance().load(data.getAd_code(), null);
            } else if (AdSourceConfig.SOURCE_SECONDARY.equals(data.getAd_source())) {
                SecondaryInterstitialSource.getInstance().load(data.getAd_code(), null);
            } else if (AdSourceConfig.SOURCE_TERTIARY.equals(data.getAd_source())) {
                // Only the tertiary source preloads through an activity; the other two load from
                // the code alone.
                TertiaryInterstitialSource.getInstance().preload(App.getInstance().getTempActivity(), data.getAd_code(), null);
            }
        }

    }

    /**
     * Bound to the main looper, so a delayed loadAndShow runs on the UI thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final void loadAndShow() {
        //加载并显示广告
        if (PrimaryInterstitialSource.getInstance().isReady()) {
            PrimaryInterstitialSource.getInstance().show(adListener);
        } else if (SecondaryInterstitialSource.getInstance().isReady()) {
            SecondaryInterstitialSource.getInstance().show(adListener);
        } else if (TertiaryInterstitialSource.getInstance().isReady()) {
            TertiaryInterstitialSource.getInstance().show(adListener);
        } else {
            // Uses fetchConfig(true) rather than the current config that preload reads, then loads
            // with adListener so the ad is shown as soon as it arrives.
            PostConfig data = ConfigRepository.getInstance().fetchConfig(true);
            if (data != null && !TextUtils.isEmpty(data.getAd_source()) && !TextUtils.isEmpty(data.getAd_code())) {
                if (AdSourceConfig.SOURCE_PRIMARY.equals(data.getAd_source())) {
                    PrimaryInterstitialSource.getInstance().load(data.getAd_code(), adListener);
                } else if (AdSourceConfig.SOURCE_SECONDARY.equals(data.getAd_source())) {
                    SecondaryInterstitialSource.getInstance().load(data.getAd_code(), adListener);
                } else if (AdSourceConfig.SOURCE_TERTIARY.equals(data.getAd_source())) {
                    TertiaryInterstitialSource.getInstance().load(data.getAd_code(), adListener);
                }
            }

        }
    }

    /**
     * Clearing every pending callback means only the latest request survives: showDelayed(3000)
     * followed by showDelayed(0) cancels the delayed show and shows at once.
     */
    public void showDelayed(long delay) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }

        if (delay <= 0) {
            // A zero or negative delay runs on the caller's thread rather than through the
            // handler.
            loadAndShow();
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAndShow();
                }
            }, delay);
        }
    }


    public void setShowing(boolean showing) {

    }
}
