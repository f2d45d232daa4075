package com.android.billingclient.api;

/** Stand-in for Play Billing's acknowledge response listener. */
public interface c_2 {
    void b(i_2 result);
}
