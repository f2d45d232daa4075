package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's product details response listener. */
public interface x_2 {
    void b(i_2 result, List<v_2> details);
}
