package lib.main.common.ads.source;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import lib.main.common.ads.listener.SplashListener;

/** GDT's splash ad, reported to the SplashListener. */
public final class PrimarySplashSource implements SplashAD.Listener {
    public static final long TIMEOUT_MILLIS = 5000;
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
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    /** The container is filled by the listener's onSuccess, through SplashAD.showAd. */
    public void showAd(String code, ViewGroup container, SplashListener listener) {
        waitFor(listener);
        new SplashAD(context, code, this).fetchAdOnly();
    }

    @Override
    public void onLoaded(SplashAD ad) {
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
