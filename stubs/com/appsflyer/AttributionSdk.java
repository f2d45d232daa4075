package com.appsflyer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for an attribution SDK: keeps the events and revenue events it is given in
 * {@link #events} and gives this install an id of its own. Being told that the app went to the
 * back or front changes nothing here.
 */
public class AttributionSdk {

    public static final List<List<Object>> events = new ArrayList<>();
    private static String id;

    public static synchronized void trackEvent(String event) {
        events.add(Arrays.<Object>asList(event));
    }

    public static synchronized void trackRevenue(String event, double revenue, String currency, String token) {
        events.add(Arrays.<Object>asList(event, revenue, currency, token));
    }

    /** This install's id, made on first use. */
    public static synchronized String getInstallId() {
        if (id == null) {
            id = System.currentTimeMillis() + "-" + UUID.randomUUID();
        }
        return id;
    }

    /** The app went to the background. */
    public static void onAppBackground() {
    }

    /** The app came to the front. */
    public static void onAppForeground() {
    }
}
