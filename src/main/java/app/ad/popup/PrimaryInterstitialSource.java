/*
 * GDT subclass of InterstitialSource, kept as one lazily made instance. Each request builds a
 * fresh UnifiedInterstitialAD with this object as its listener and starts loading it, and delivery
 * calls the listener's GDT callback.
 */
package app.ad.popup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.core.module.ad.listener.InterstitialListener;

/** GDT's interstitial. */
public class PrimaryInterstitialSource extends InterstitialSource<UnifiedInterstitialAD> implements UnifiedInterstitialAD.Listener {
    public volatile static PrimaryInterstitialSource instance;

    /**
     * Double-checked locking on the volatile field gives one instance across threads.
     */
    public static PrimaryInterstitialSource getInstance() {
        if (instance == null) {
            synchronized (PrimaryInterstitialSource.class) {
                if (instance == null) {
                    instance = new PrimaryInterstitialSource();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(String code) {
        new UnifiedInterstitialAD(code, this).loadAD();
    }

    @Override
    public void deliver(InterstitialListener listener, UnifiedInterstitialAD ad) {
        listener.onGdtAdLoaded(ad);
    }
}
