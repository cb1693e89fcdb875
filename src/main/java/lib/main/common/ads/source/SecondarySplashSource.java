/*
 * Loads a Kuaishou splash ad for the caller's SplashListener. show stores the code and arms the
 * timeout; onLoaded cancels it, keeps the ad and passes it on with that code. close drops the kept
 * ad.
 */
package lib.main.common.ads.source;

import android.content.Context;

import com.kwad.sdk.api.KsSplashScreenAd;

import lib.main.common.ads.listener.SplashListener;

/** Kuaishou's splash ad; its show is followed by the listener's onSuccess. */
public final class SecondarySplashSource extends SplashSource implements KsSplashScreenAd.LoadListener {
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
    public KsSplashScreenAd ad;
    public String code;

    /** The stand-in SDK needs no start-up. */
    public void init(Context context) {
    }

    public void show(String code, SplashListener listener) {
        // Kept so that onLoaded can report which code the ad came from, as the listener's type
        // argument.
        this.code = code;
        waitFor(listener);
        KsSplashScreenAd.load(code, this);
    }

    @Override
    public void onLoaded(KsSplashScreenAd ad) {
        handler.removeCallbacks(timeout);
        // Held until close, so the ad outlives this callback.
        this.ad = ad;
        listener.onSuccess(ad, code);
    }

    public void close() {
        ad = null;
    }
}
