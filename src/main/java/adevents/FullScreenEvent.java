/*
 * An interstitial source in the ad waterfall: a subclass reports whether it holds an ad, and
 * WaterfallAd's load and readiness checks read that through isAvailable.
 */
package adevents;

import android.content.Context;

/** An interstitial ad source in the waterfall (see {@link WaterfallAd}). */
public abstract class FullScreenEvent extends WaterfallAd<FullScreenEventListener> {

    public FullScreenEvent(Context context, String placement) {
    }

    public abstract boolean isAdAvailable();

    @Override
    public boolean isAvailable() {
        return isAdAvailable();
    }

    /**
     * Reached only from WaterfallAd.load, which skips it when no listener is set, so listener is
     * non-null here.
     */
    @Override
    void notifyLoad(boolean loaded) {
        if (loaded) {
            listener.onLoaded(this);
        } else {
            listener.onFailed(this);
        }
    }

    public FullScreenEventListener getInterstitialListener() {
        return listener;
    }
}
