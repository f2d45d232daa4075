/*
 * Thin wrappers over EventSdk for event, error and value tracking, plus a timing facility.
 * markEventStart records a start time per event name in a shared static map. endEventTiming, or
 * measureEventDuration, later reads that time, reports the elapsed milliseconds as the event
 * value, and removes the entry. Access to the map is synchronized on the map itself, so starts and
 * ends may come from different threads.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.appsflyer.EventSdk;

import app.codec.XorCodec;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * Maps event name to start time in epoch milliseconds; a second start for the same name
     * overwrites the first.
     */
    private static final Map<String, Long> lastEventTimes = new HashMap<>();

    public static void trackEvent(Context context, String eventName) {
        EventSdk.trackEvent(context, eventName);
    }

    public static void trackEventLegacy(Context context, String eventName) {
        EventSdk.trackLegacyEvent(context, eventName);
    }

    public static void markEventStart(Context context, String eventName) {
        synchronized (lastEventTimes) {
            lastEventTimes.put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * 2147483 seconds is 2147483000 ms, just under Integer.MAX_VALUE (2147483647), so any positive
     * int duration passes the range check.
     */
    public static long measureEventDuration(Context context, String eventName) {
        return endEventTiming(context, eventName, 2147483);
    }

    public static void trackError(Context context, Throwable error) {
        EventSdk.reportError(context, error);
    }

    public static void trackEventWithValue(Context context, String eventName, String value) {
        EventSdk.trackEvent(context, eventName, value);
    }

    public static void trackEventWithParams(Context context, String eventName,
                                            Map<String, String> params) {
        EventSdk.trackEvent(context, eventName, params);
    }

    public static void trackEventWithParamsAndValue(Context context, String eventName,
                                                    Map<String, String> params, int value) {
        EventSdk.trackEvent(context, eventName, params, value);
    }

    /**
     * Both bounds are exclusive: with maxValue 100, a value of 50 is sent, while 0 and 100 are
     * only logged together with the event name.
     */
    public static void trackEventIfInRange(Context context, String eventName,
                                           Map<String, String> params, int value, int maxValue) {
        if (value > 0 && value < maxValue) {
            EventSdk.trackEvent(context, eventName, params, value);
        } else {
            Log.e(
                    XorCodec.xorToString(new byte[]{}, ""),
                    XorCodec.xorToString(new byte[]{}, "") + eventName + XorCodec.xorToString(new byte[]{}, "") + value
            );
        }
    }

    /**
     * Returns 0 when no start exists. Elapsed milliseconds are narrowed to int, and the result is
     * reported only if positive with whole seconds below maxSeconds; for example, start 10000 and
     * now 12500 give 2500, and 2 < maxSeconds sends 2500. The entry is removed and elapsed
     * returned either way.
     */
    public static long endEventTiming(Context context, String eventName, int maxSeconds) {
        try {
            synchronized (lastEventTimes) {
                Long start = lastEventTimes.get(eventName);
                if (start == null) return 0;
                int elapsed = (int) (System.currentTimeMillis() - start);
                if (elapsed > 0 && elapsed / 1000 < maxSeconds) {
                    trackEventWithParamsAndValue(context, eventName, null, elapsed);
                }
                lastEventTimes.remove(eventName);
                return elapsed;
            }
        } catch (Exception ignored) { }
        return 0;
    }

}
