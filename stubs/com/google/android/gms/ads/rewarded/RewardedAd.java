package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

/** Stand-in for Google Mobile Ads' rewarded ad; its show gives the reward. */
public class RewardedAd extends StandInAd {

    private RewardedAd(String adUnitId, AdRequest request) {
        super(adUnitId, request);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answer(callback, new RewardedAd(adUnitId, request));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward always fires before dismissal, not only when earned as in Google's.
        present(activity, listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
