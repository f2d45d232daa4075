package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward handed to a rewarded ad's reward listener. */
public class RewardItem {
}
