package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's purchase history response listener. */
public interface s_2 {
    void d(i_2 result, List<r_2> records);
}
