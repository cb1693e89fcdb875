/*
 * Holds one network's interstitial. load stores the listener and has the subclass send the
 * request. The network's callbacks come back through onLoaded, onError and onClose, and each one
 * forwards to whichever listener was stored last. The ad stays in the ad field until onAdClosed
 * clears it, so isReady reports a preloaded ad.
 */
package app.ad.popup;

import app.core.module.ad.listener.InterstitialListener;

/**
 * Loads and keeps one interstitial of an ad network. A given listener gets the loaded ad and its
 * close; a null one only preloads it for show(listener).
 */
public abstract class InterstitialSource<A> {
    public A ad;
    public InterstitialListener listener;

    /** Starts the network's load of the ad. */
    public abstract void request(String code);

    /** Hands the ad to the listener's callback of this network. */
    public abstract void deliver(InterstitialListener listener, A ad);

    public void load(String code, InterstitialListener listener) {
        this.listener = listener;
        request(code);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show(InterstitialListener listener) {
        // Replacing the listener here sends the later close and error callbacks to the caller that
        // is showing the ad.
        this.listener = listener;
        deliver(listener, ad);
    }

    public void onAdClosed() {
        ad = null;
    }

    public void onLoaded(A ad) {
        this.ad = ad;
        if (listener != null) deliver(listener, ad);
    }

    public void onError(int code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    public void onClose() {
        if (listener != null) listener.onClose();
    }
}
