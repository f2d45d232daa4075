package com.android.billingclient.api;

/** Stand-in for Play Billing's connection state listener. */
public interface f_2 {
    void onBillingServiceDisconnected();

    void a(i_2 result);
}
