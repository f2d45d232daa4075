/*
 * Bridges the FallbackSender singleton to the RewardedEvent model. The sender reports only
 * placement strings, so this ad keeps the source set in its constructor. Load callbacks are
 * ignored. The displayed callback marks the ad as shown and forwards the event. Hidden, clicked
 * and rewarded are forwarded to the rewarded listener when one is set. show calls prepareShow and
 * then asks the sender to show that placement.
 */
package app.ads3;

import android.content.Context;

import velmetro.AdEventListener;
import velmetro.FallbackSender;
import adevents.RewardedEvent;
import app.codec.XorCodec;

public class ProxyRewardedAd extends RewardedEvent {
    public ProxyRewardedAd(Context context, String placement) {
        super(context, placement);
        this.setSource(XorCodec.xorToString(new byte[]{}, ""));
        FallbackSender.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String placement) {}
            @Override
            public void onAdLoadFailed(String placement) {}
            @Override
            public void onAdDisplayed(String placement) {
                // Only the displayed callback changes this ad's state, and the rest just forward
                // the event.
                ProxyRewardedAd.this.markShown();
                if (ProxyRewardedAd.this.getRewardedListener() != null) {
                    ProxyRewardedAd.this.getRewardedListener().onDisplayed(ProxyRewardedAd.this);
                }
            }
            @Override
            public void onAdHidden(String placement) {
                if (ProxyRewardedAd.this.getRewardedListener() != null) {
                    ProxyRewardedAd.this.getRewardedListener().onHidden(ProxyRewardedAd.this);
                }
            }
            @Override
            public void onAdClicked(String placement) {
                if (ProxyRewardedAd.this.getRewardedListener() != null) {
                    ProxyRewardedAd.this.getRewardedListener().onClicked(ProxyRewardedAd.this);
                }
            }
            @Override
            public void onAdRewarded(String placement) {
                if (ProxyRewardedAd.this.getRewardedListener() != null) {
                    ProxyRewardedAd.this.getRewardedListener().onRewarded(ProxyRewardedAd.this);
                }
            }
        });
    }

    @Override
    public void show(String placement) {
        // prepareShow completes before the sender is asked to show the ad.
        this.prepareShow(placement);
        FallbackSender.getInstance().showAd(placement);
    }

    @Override
    public boolean isVideoAvailable() {
        // Availability is the sender's readiness, and the placement is not passed to it.
        return FallbackSender.getInstance().isReady("");
    }


}
