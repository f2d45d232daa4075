/*
 * Bridges a Google Mobile Ads rewarded load to the app's listener, reusing InterstitialCallbacks'
 * helpers for load results and content events. A separate reward listener forwards earned rewards.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adevents.RewardedAdListener;

/** Hands a loaded rewarded ad to its loader and reports its load, show and reward events to the listener. */
public class RewardedCallbacks extends AdCallbackHolder {

    private final RewardedAdListener listener;
    private final RewardedAdLoader loader;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The loader holds the ad before the load is reported, so showing it from onAdLoaded
            // works.
            loader.setAd(ad);
            ad.setFullScreenContentCallback(InterstitialCallbacks.contentEvents(listener));
            InterstitialCallbacks.loaded(callback, listener);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            InterstitialCallbacks.failed(callback, listener, error);
        }
    };

    /**
     * Only the fact of a reward is forwarded; the RewardItem's type and amount are dropped.
     */
    private final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            listener.onUserEarnedReward();
        }
    };

    public RewardedCallbacks(RewardedAdListener listener, RewardedAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * Rewards reach the listener only if this object is the one passed to RewardedAd.show.
     */
    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }
}
