/*
 * Loads a TopOn splash ad for the caller's SplashListener. showAd arms the timeout and loads the
 * ad, and onLoaded cancels the timeout and hands the ad on. showAd does not consult isEnabled.
 */
package lib.main.common.ads.source;

import android.content.Context;

import com.anythink.splashad.api.ATSplashAd;

import lib.main.common.ads.listener.SplashListener;
import lib.main.core.init.AppInitializer;

/** TopOn's splash ad; the settings switch it on. */
public final class TertiarySplashSource extends SplashSource implements ATSplashAd.Listener {
    public volatile static TertiarySplashSource instance;

    public static TertiarySplashSource getInstance() {
        if (instance == null) {
            synchronized (TertiarySplashSource.class) {
                if (instance == null) {
                    instance = new TertiarySplashSource();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        // True only for the string "1"; a missing topon_splash section gives null and so false.
        return "1".equals(AppInitializer.getInstance().section("topon_splash", String.class));
    }

    /** The stand-in SDK needs no start-up. */
    public void init(Context context) {
    }

    public void showAd(String code, SplashListener listener) {
        waitFor(listener);
        new ATSplashAd(code, this).loadAd();
    }

    @Override
    public void onLoaded(ATSplashAd ad) {
        handler.removeCallbacks(timeout);
        listener.onSuccess(ad);
    }
}
