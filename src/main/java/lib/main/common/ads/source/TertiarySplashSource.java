package lib.main.common.ads.source;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.splashad.api.ATSplashAd;

import lib.main.common.ads.listener.SplashListener;
import lib.main.core.init.AppInitializer;

/** TopOn's splash ad, reported to the SplashListener; the settings switch it on. */
public final class TertiarySplashSource implements ATSplashAd.Listener {
    public static final long TIMEOUT_MILLIS = 5000;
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
    public SplashListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** No answer in time ends the wait. */
    public final Runnable timeout = () -> listener.onTimeOut();

    public void waitFor(SplashListener listener) {
        this.listener = listener;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    @Override
    public void onError(int code, String msg) {
        handler.removeCallbacks(timeout);
        listener.onError(code, msg);
    }

    public boolean isEnabled() {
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

    @Override
    public void onShow() {
        listener.onShow();
    }

    @Override
    public void onClick() {
        listener.onClick();
    }

    @Override
    public void onDismiss() {
        listener.onClose();
    }
}
