/*
 * Fetches a GDT splash ad without showing it. showAd arms SplashSource's timeout and starts the
 * fetch, and onLoaded cancels the timeout and hands the ad to the listener. init must run first,
 * because its context is what the SplashAD is built with.
 */
package lib.main.common.ads.source;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import lib.main.common.ads.listener.SplashListener;

/** GDT's splash ad. */
public final class PrimarySplashSource extends SplashSource implements SplashAD.Listener {
    public volatile static PrimarySplashSource instance;

    public static PrimarySplashSource getInstance() {
        if (instance == null) {
            synchronized (PrimarySplashSource.class) {
                if (instance == null) {
                    instance = new PrimarySplashSource();
                }
            }
        }
        return instance;
    }
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    /** The container is filled by the listener's onSuccess, through SplashAD.showAd. */
    public void showAd(String code, ViewGroup container, SplashListener listener) {
        // The timeout is armed before the fetch, so an early answer already finds the listener
        // set.
        waitFor(listener);
        new SplashAD(context, code, this).fetchAdOnly();
    }

    @Override
    public void onLoaded(SplashAD ad) {
        handler.removeCallbacks(timeout);
        listener.onSuccess(ad);
    }
}
