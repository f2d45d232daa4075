/*
 * Adapts the misc mediation SDK's rewarded video to the app's RewardedEvent model. The constructor
 * registers a video listener with the SDK. It copies each reporting event's source onto this ad
 * and forwards displayed, hidden, clicked and rewarded events to the rewarded listener when one is
 * set. show calls prepareShow and then asks the SDK to play the video for that placement, and
 * isVideoAvailable asks the SDK directly.
 */
package app.ads3;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import adevents.RewardedEvent;
import adevents.RewardedEventListener;
import app.codec.XorCodec;

public class MiscRewardedAd extends RewardedEvent {
    public MiscRewardedAd(Context context, String placement) {
        super(context, placement);
        // This is the starting source, which the SDK overwrites on every callback.
        this.setSource(XorCodec.xorToString(new byte[]{}, ""));
        MediationMiscSdk.setMiscVideoAdListener(new RewardedEventListener() {
            @Override
            public void onDisplayed(RewardedEvent ad) {
                MiscRewardedAd.this.setSource(ad.getSource());
                // Only the displayed event marks the ad as shown, and the other three callbacks
                // just forward the event.
                MiscRewardedAd.this.markShown();
                if (MiscRewardedAd.this.getRewardedListener() != null) {
                    MiscRewardedAd.this.getRewardedListener().onDisplayed(MiscRewardedAd.this);
                }
            }
            @Override
            public void onHidden(RewardedEvent ad) {
                MiscRewardedAd.this.setSource(ad.getSource());
                if (MiscRewardedAd.this.getRewardedListener() != null) {
                    MiscRewardedAd.this.getRewardedListener().onHidden(MiscRewardedAd.this);
                }
            }
            @Override
            public void onClicked(RewardedEvent ad) {
                MiscRewardedAd.this.setSource(ad.getSource());
                if (MiscRewardedAd.this.getRewardedListener() != null) {
                    MiscRewardedAd.this.getRewardedListener().onClicked(MiscRewardedAd.this);
                }
            }
            @Override
            public void onRewarded(RewardedEvent ad) {
                // The reward is forwarded separately from onHidden, so a listener may get the
                // reward and the close as two events.
                MiscRewardedAd.this.setSource(ad.getSource());
                if (MiscRewardedAd.this.getRewardedListener() != null) {
                    MiscRewardedAd.this.getRewardedListener().onRewarded(MiscRewardedAd.this);
                }
            }
        });
    }

    @Override
    public void show(String placement) {
        // prepareShow must come first, so it is done before the SDK can report a display.
        this.prepareShow(placement);
        MediationMiscSdk.showRewardedVideoAd(placement);
    }

    @Override
    public boolean isVideoAvailable() {
        // The SDK answers without the placement given here or at construction.
        return MediationMiscSdk.hasRewardedVideoAd("");
    }


}
