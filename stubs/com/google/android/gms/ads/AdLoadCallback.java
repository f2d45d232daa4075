package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' load callback: gets the loaded ad or the load error. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
