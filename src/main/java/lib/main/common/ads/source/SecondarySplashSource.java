package lib.main.common.ads.source;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsSplashScreenAd;

import lib.main.common.ads.listener.SplashListener;

/** Kuaishou's splash ad, reported to the SplashListener; its show is followed by the listener. */
public final class SecondarySplashSource implements KsSplashScreenAd.LoadListener {
    public static final long TIMEOUT_MILLIS = 5000;
    public volatile static SecondarySplashSource instance;

    public static SecondarySplashSource getInstance() {
        if (instance == null) {
            synchronized (SecondarySplashSource.class) {
                if (instance == null) {
                    instance = new SecondarySplashSource();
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
    public KsSplashScreenAd ad;
    public String code;

    /** The stand-in SDK needs no start-up. */
    public void init(Context context) {
    }

    public void show(String code, SplashListener listener) {
        this.code = code;
        waitFor(listener);
        KsSplashScreenAd.load(code, this);
    }

    @Override
    public void onLoaded(KsSplashScreenAd ad) {
        handler.removeCallbacks(timeout);
        this.ad = ad;
        listener.onSuccess(ad, code);
    }

    public void close() {
        ad = null;
    }
}
