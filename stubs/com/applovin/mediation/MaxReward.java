package com.applovin.mediation;

/** Stand-in for AppLovin MAX's reward handed to a rewarded ad's listener. */
public class MaxReward {
}
