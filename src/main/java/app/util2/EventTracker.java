/*
 * A static facade over EventSdk for plain events, legacy session events, error reports and named
 * timers. startTimer stores a start time for each name in a shared map guarded by its own lock.
 * stopTimer and getElapsedTime later read and remove that entry. They log the elapsed milliseconds
 * as the event's value when it falls within the bound, and they return it. Starting a timer again
 * under the same name overwrites its start time.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import com.appsflyer.EventSdk;

import app.codec.XorCodec;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    /**
     * Keyed by event name, each entry lives from startTimer until stopTimer removes it.
     */
    private static final Map<String, Long> timers = new HashMap<>();

    public static void logEvent(Context context, String eventName) { EventSdk.trackEvent(context, eventName); }
    public static void logSession(Context context,String eventName) { EventSdk.trackLegacyEvent(context,eventName); }

    public static void startTimer(Context context, String eventName) {
        synchronized (timers) {
            timers.put(eventName, System.currentTimeMillis());
        }
    }
    public static long getElapsedTime(Context context, String eventName) {
        // This passes a fixed bound as maxAllowed, which stopTimer compares against the elapsed
        // time in whole seconds.
        return stopTimer(context, eventName, 2147483);
    }

    public static void logError(Context context, Throwable throwable) { EventSdk.reportError(context, throwable); }
    public static void logEventWithValue(Context context, String eventName, String value) { EventSdk.trackEvent(context, eventName, value); }
    public static void logEventWithParams(Context context, String eventName, Map<String, String> params) { EventSdk.trackEvent(context, eventName, params); }
    public static void logEventWithParamsAndValue(Context context, String eventName, Map<String, String> params, int value) { EventSdk.trackEvent(context, eventName, params, value); }
    public static void logEventIfInRange(Context context, String eventName, Map<String, String> params, int value, int maxAllowed) {
        // Both bounds are exclusive. With maxAllowed 100, values 1 to 99 are tracked, while 0,
        // negative values and 100 only go to the log.
        if (value > 0 && value < maxAllowed)
            EventSdk.trackEvent(context, eventName, params, value);
        else
            Log.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + eventName + XorCodec.xorToString(new byte[]{}, "") + value);
    }
    public static long stopTimer(Context context, String eventName, int maxAllowed) {
        try {
            synchronized (timers) {
                Long start = timers.get(eventName);
                if (start != null) {
                    // The millisecond difference is cut down to an int. For example, a start at
                    // 1000 and a current time of 4500 gives 3500.
                    int _elapsed = (int) (System.currentTimeMillis() - start);
                    // The bound applies to whole seconds, but milliseconds are logged. With 3500
                    // ms, 3500/1000 is 3, so it is logged only when maxAllowed is greater than 3.
                    if (_elapsed > 0 && _elapsed / 1000 < maxAllowed)
                        logEventWithParamsAndValue(context, eventName, null, _elapsed);
                    // The entry is removed whether or not it was logged, so a second stop for the
                    // same name returns 0.
                    timers.remove(eventName);
                    return _elapsed;
                }
            }
        } catch (Exception ignore) {
        }
        // This is reached when no timer was started under this name or an exception was caught.
        return 0;
    }

}
