package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

/** Stand-in for Google Mobile Ads' rewarded ad; its show gives the reward it was loaded with. */
public class RewardedAd extends StandInAd {
    /** The reward the next loads carry (the ad server's answer; a test may set it). */
    public static RewardItem nextReward = new RewardItem(1, "");

    private final RewardItem reward;

    private RewardedAd(String adUnitId, AdRequest request, RewardItem reward) {
        super(adUnitId, request);
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answer(callback, new RewardedAd(adUnitId, request, nextReward));
    }

    public RewardItem getRewardItem() {
        return reward;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener == null ? null : () -> listener.onUserEarnedReward(reward));
    }
}
