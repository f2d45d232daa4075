package com.applovin.mediation;

/** Stand-in for AppLovin MAX's revenue listener: told of each ad that paid. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
