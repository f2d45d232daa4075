package com.applovin.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's loaded ad: the network that filled it, its ad unit, the revenue it
 * paid and the network's placement. {@link #fills} says what a load of each ad unit is filled with.
 */
public class MaxAd {

    /** What the network fills a load of each ad unit with (a test sets it); a unit not here fails. */
    public static final Map<String, MaxAd> fills = new HashMap<>();

    private final String networkName;
    private final String adUnitId;
    private final double revenue;
    private final String networkPlacement;

    public MaxAd(String networkName, String adUnitId, double revenue, String networkPlacement) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.networkPlacement = networkPlacement;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }
}
