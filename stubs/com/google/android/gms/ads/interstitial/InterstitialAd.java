package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/** Stand-in for Google Mobile Ads' interstitial ad. */
public class InterstitialAd extends StandInAd {

    private InterstitialAd(String adUnitId, AdRequest request) {
        super(adUnitId, request);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context is ignored and no request is sent.
        answer(callback, new InterstitialAd(adUnitId, request));
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
