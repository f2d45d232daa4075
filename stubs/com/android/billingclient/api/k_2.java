package com.android.billingclient.api;

/** Stand-in for Play Billing's consume response listener. */
public interface k_2 {
    void a(i_2 result, String purchaseToken);
}
