/*
 * A rewarded source in the ad waterfall: a subclass reports whether a video is loaded, and
 * WaterfallAd's load and readiness checks read that through isAvailable.
 */
package adevents;

import android.content.Context;

/** A rewarded ad source in the waterfall (see {@link WaterfallAd}). */
public abstract class RewardedEvent extends WaterfallAd<RewardedEventListener> {

    public RewardedEvent(Context context, String placement) {
    }

    public abstract boolean isVideoAvailable();

    @Override
    public boolean isAvailable() {
        return isVideoAvailable();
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

    public RewardedEventListener getRewardedListener() {
        return listener;
    }
}
