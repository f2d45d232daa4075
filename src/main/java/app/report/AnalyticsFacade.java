/*
 * Static facade that turns app-level calls into ReportPayload objects and hands them to one shared
 * EventTracker through dispatchEventChecked; these calls cover string, int, map, JSON, launch,
 * custom and purchase events. The tracker is created in initSdkWithKey, and the tracking paths
 * test it and log an error while it is still null, so initSdk or initSdkWithKey has to run first.
 * initSdkWithKey also starts an UploadClient, and its listener feeds session ticks and session
 * ends back into the facade. scheduleUpload and uploadWithId write endpoint and id values to
 * preferences on the main thread and then call the tracker's onAppForeground. String and int
 * events can also forward their key to the attribution SDK.
 */
package app.report;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.payload.CustomEvent;
import app.payload.IntEvent;
import app.payload.JsonEvent;
import app.payload.LaunchEvent;
import app.payload.MapEvent;
import app.payload.NamedEvent;
import app.payload.PairEvent;
import app.payload.PurchaseEvent;
import app.payload.ReportPayload;
import app.payload.StringEvent;

import app.codec.XorCodec;
import static app.util2.EventTracker.logEventWithParamsAndValue;
import static app.util2.EventTracker.logEventWithValue;
import static app.util2.EventTracker.logSession;
import features.FeatureGate;
import analytics.session.UploadClient;
import analytics.session.UploadListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsFacade {
    /**
     * Shared sink for every dispatched payload; null until initSdkWithKey assigns it, and a later
     * init call leaves an existing instance in place.
     */
    private static EventTracker tracker;
    /**
     * Log tag decoded once at class load and reused by every Log.e and DebugLogger call in this
     * class.
     */
    private static String tag = XorCodec.xorToString(new byte[]{}, "");

    /**
     * Forwards an event name to the attribution SDK; an Exception it throws is printed and
     * swallowed, so the caller carries on after its local dispatch.
     */
    private static void sendToSdk(String evt) {
        try {
            com.appsflyer.AttributionSdk.trackEvent(evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates at normal priority; unlike trackEventChecked there is no FeatureGate check and no
     * empty-name check on this path.
     */
    public static void logEvent(String type, JSONObject data) {
        trackJsonEventChecked(type, data, false);
    }

    /**
     * Goes through trackStringEventChecked at normal priority, so a key with the matching suffix
     * also reaches the attribution SDK.
     */
    public static void logStringEvent(String key, String val) {
        trackStringEventChecked(key, val, false);
    }

    /**
     * Normal-priority key/value event that is filtered by FeatureGate.allowsValue inside
     * trackEventChecked.
     */
    public static void trackEvent(String key, String val) {
        trackEventChecked(key, val, false);
    }


    /**
     * Package-private entry used by the UploadListener's onPaused callback in initSdkWithKey.
     */
    static void pauseTracking() {
        pauseInternal();
    }

    /**
     * Reads the session id through PrefReader and does not depend on the tracker having been
     * created.
     */
    public static String getSessionId() {
        return PrefReader.getPrefString();
    }

    /**
     * Unlike resumeInternal, a missing tracker is logged as an error here before returning.
     */
    private static void pauseInternal() {
        XorCodec.xorToString(new byte[]{}, "");
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        tracker.onPause();
    }

    /**
     * Resume counterpart of pauseInternal; returns silently when no tracker exists.
     */
    private static void resumeInternal() {
        XorCodec.xorToString(new byte[]{}, "");
        if (tracker == null) return;
        tracker.onResume();
    }

    /**
     * Checks run in order: tracker exists, key is non-empty, then FeatureGate.allowsValue; a key
     * rejected by the gate is dropped without dispatch or log, otherwise a PairEvent is queued
     * with the caller's priority.
     */
    public static void trackEventChecked(String key, String val, boolean highPriority) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        // TextUtils.isEmpty is true for both null and zero-length keys, so neither is sent.
        if (TextUtils.isEmpty(key)) return;

        FeatureGate g = FeatureGate.getInstance();
        if (!g.allowsValue(key, val)) {
            String message = XorCodec.xorToString(new byte[]{}, "") + key;
            return;
        }

        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new PairEvent(key, val), highPriority);
    }

    /**
     * Parses raw into a JSONObject before delegating; malformed text makes the constructor throw,
     * the exception is printed and the event is dropped.
     */
    public static void trackJsonEvent(String evt, String raw, boolean high) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        try {
            trackJsonEventChecked(evt, new JSONObject(raw), high);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the tracker to reset and flush its queue; before initialization this returns without
     * logging anything.
     */
    public static void flushQueue() {
        if (tracker == null) return;
        tracker.resetAndFlush();
    }

    /**
     * Both arguments must be non-empty; the real work is posted to the main handler, so it runs
     * later on the main thread and the caller returns at once.
     */
    public static void scheduleUpload(final String id, final String serverUrl) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(serverUrl)) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                com.appsflyer.DebugLogger.log(tag, XorCodec.xorToString(new byte[]{}, "") + id + XorCodec.xorToString(new byte[]{}, "") + serverUrl);
                String url = serverUrl;
                // Strips one trailing slash, e.g. a value ending in "api/" is stored ending in
                // "api"; only a single slash goes, so a double slash leaves one. The emptiness
                // check before posting guarantees charAt(length - 1) has a character to read.
                if (url.charAt(url.length() - 1) == '/') {
                    url = url.substring(0, url.length() - 1);
                }
                // The trimmed url and then the id are written before onAppForeground is called, so
                // both values are already in preferences at that point.
                AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), url);
                com.appsflyer.DebugLogger.log(tag, XorCodec.xorToString(new byte[]{}, "") + serverUrl);
                AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), id);
                tracker.onAppForeground();
                try {
                    // This logs the original serverUrl, trailing slash included, not the trimmed
                    // url stored above.
                    logEventWithValue(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), serverUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatched at high priority with no FeatureGate check; an empty or null code drops the
     * event.
     */
    public static void trackCustomEvent(String code, String msg) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + code;
        if (TextUtils.isEmpty(code)) return;
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new CustomEvent(code, msg), true);
    }

    /**
     * Uses the cached token from ReportConfig when one exists, otherwise a built-in default
     * string, and passes it to initSdkWithKey.
     */
    public static void initSdk(Application app) {
        String saved = ReportConfig.getCachedToken();
        String token = TextUtils.isEmpty(saved) ? XorCodec.xorToString(new byte[]{}, "") : saved;
        initSdkWithKey(app, token);
    }

    /**
     * The application context is set on every call, but the remaining steps run only while no
     * tracker exists: caching the key, storing the start time, starting the UploadClient, creating
     * the tracker and sending the start events.
     */
    public static void initSdkWithKey(final Application app, String key) {
        AppContext.setAppContext(app);
        if (tracker != null) {
            return;
        }
        ReportConfig.setCachedToken(key);
        String initMessage = XorCodec.xorToString(new byte[]{}, "") + key;
        // Start time in milliseconds since the epoch, stored in preferences before the tracker
        // exists.
        AppUtils.setLong(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), System.currentTimeMillis());

        try {
            // The UploadClient starts before the tracker is assigned; the callbacks that use the
            // tracker test it first or go through methods that do, so an early callback only logs.
            UploadClient client = new UploadClient();
            client.start(app, new UploadListener() {
                @Override
                public void onSessionEnd(String sessionId, long sessionStartTime, long duration) {
                    try {
                        // The long duration is narrowed with an int cast, which wraps for values
                        // above Integer.MAX_VALUE.
                        logEventWithParamsAndValue(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), new HashMap<String, String>(), (int) duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTick(String sessionId, long sessionStartTime, long tickStart, long duration) {
                    try {
                        // A tick runs three independent steps, each in its own try block so one
                        // failure does not stop the others: a value event with the duration, a
                        // session log, and a map event with the session details.
                        logEventWithParamsAndValue(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), new HashMap<String, String>(), (int) duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        logSession(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""));
                    } catch (Exception ignored) {
                    }
                    try {
                        Map<String, Object> extra = new HashMap<>();
                        JSONObject info = new JSONObject();
                        info.put(XorCodec.xorToString(new byte[]{}, ""), sessionId);
                        info.put(XorCodec.xorToString(new byte[]{}, ""), sessionStartTime);
                        info.put(XorCodec.xorToString(new byte[]{}, ""), tickStart);
                        // Dividing by 1000.0 keeps the fraction, e.g. a duration of 2500 becomes
                        // 2.5 instead of the 2 that integer division would give.
                        double durationSeconds = duration / 1000.0;
                        info.put(XorCodec.xorToString(new byte[]{}, ""), durationSeconds);
                        extra.put(XorCodec.xorToString(new byte[]{}, ""), info);
                        // Sent at high priority with checkFeature false, so the FeatureGate cannot
                        // filter tick events.
                        AnalyticsFacade.trackMapEventFull(XorCodec.xorToString(new byte[]{}, ""), extra, true, false);
                        String resultMessage = XorCodec.xorToString(new byte[]{}, "") + durationSeconds;
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onActivityUsage(String sessionId, long sessionStartTime, String name, long beginTime, long duration) {
                }

                @Override
                public void onSessionStart() {
                    // Starts the tracker's flush timer only once the tracker has been created.
                    if (tracker != null) {
                        tracker.startFlushTimer();
                    }
                }

                @Override
                public void onPaused() {
                    pauseTracking();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }
            });
        } catch (Exception ignored) {
        }

        // Pick the tracker implementation depending on the cached token
        try {
            if (isSupported()) {
                tracker = new EventSender();
                String trackerMessage = XorCodec.xorToString(new byte[]{}, "") + key;
            } else {
                tracker = new EventSender();
                String trackerMessage = XorCodec.xorToString(new byte[]{}, "") + key;
            }
        } catch (Exception ignored) {
        }

        try {
            // Double-brace initialization builds an anonymous HashMap subclass holding two fixed
            // entries for the first startup event.
            HashMap<String, Object> startData = new HashMap<String, Object>() {
                {
                    put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                    put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                }
            };
            // Startup events skip the FeatureGate: this one goes at normal priority with the map,
            // the next at high priority with null attributes.
            trackMapEventFull(XorCodec.xorToString(new byte[]{}, ""), startData, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackMapEventFull(XorCodec.xorToString(new byte[]{}, ""), null, true, false);
        try {
            // A failure in the session log is printed and does not undo the initialization above.
            logSession(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""));
            XorCodec.xorToString(new byte[]{}, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearSession() {
    }

    public static void setOptOut(boolean flag) {
    }

    public static String getStoredValue() {
        // Falls back to an empty string when nothing has been saved under the key.
        return AppUtils.getString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), "");
    }

    public static void trackEventDefault(String evt, String raw) {
        // Normal-priority variant of trackJsonEvent.
        trackJsonEvent(evt, raw, false);
    }

    public static void sendLaunchEvent() {
        // Each call queues a new LaunchEvent at high priority.
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new LaunchEvent(), true);
    }

    public static void setDebugMode(boolean flag) {
        // Sets the StateFlag field directly; this works whether or not the tracker exists.
        StateFlag.enabled = flag;
    }

    public static void setCustomerUserId(String uid) {
        // Writes the user id to preferences only, with nothing dispatched; it relies on AppContext
        // already holding the application, which initSdkWithKey sets.
        AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), uid);
    }

    public static void trackRevenueDouble(String accountId, String productId, String orderId, String cycle, String currency, double revenue) {
        // Passes null for the four optional fields.
        trackRevenueDetailed(accountId, productId, orderId, cycle, currency, revenue, null, null, null, null);
    }

    public static void trackRevenueFloat(String accountId, String productId, String orderId, String cycle, String currency, float revenue) {
        // The float widens to double, so 0.1f arrives as 0.10000000149011612.
        trackRevenueDetailed(accountId, productId, orderId, cycle, currency, revenue, null, null, null, null);
    }

    /**
     * Each purchase is reported twice: recordRevenueEvent logs a JSON record, then a PurchaseEvent
     * goes out at high priority through dispatchEvent. The parameter tag hides the class field,
     * which is why the log call names AnalyticsFacade.tag.
     */
    public static void trackRevenueDetailed(String accountId, String productId, String orderId, String cycle, String currency, double revenue,
                                            String tag, String extra, String payload, String callbackUrl) {
        if (tracker == null) {
            Log.e(AnalyticsFacade.tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + accountId + XorCodec.xorToString(new byte[]{}, "") + productId + XorCodec.xorToString(new byte[]{}, "")
                + currency + XorCodec.xorToString(new byte[]{}, "") + revenue;
        // payload and callbackUrl fill recordRevenueEvent's expirePost and sub slots, and expDate
        // and period stay null; accountId, orderId and cycle reach only the PurchaseEvent.
        recordRevenueEvent(productId, currency, revenue, tag, extra, payload, callbackUrl, null, null);
        dispatchEvent(XorCodec.xorToString(new byte[]{}, ""), new PurchaseEvent(accountId, productId, orderId, cycle, currency, revenue, tag, extra, payload, callbackUrl));
    }

    /**
     * Same two-step report as trackRevenueDetailed, with the subscription fields passed to both
     * the JSON record and the PurchaseEvent.
     */
    public static void trackRevenueFull(String accountId, String productId, String orderId, String cycle, String currency, double revenue,
                                        String tag, String extra, String expirePost, String sub, String expDate, String period) {
        if (tracker == null) {
            Log.e(AnalyticsFacade.tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + accountId + XorCodec.xorToString(new byte[]{}, "") + productId + XorCodec.xorToString(new byte[]{}, "")
                + currency + XorCodec.xorToString(new byte[]{}, "") + revenue + XorCodec.xorToString(new byte[]{}, "") + tag + XorCodec.xorToString(new byte[]{}, "") + expDate;
        recordRevenueEvent(productId, currency, revenue, tag, extra, expirePost, sub, expDate, period);
        dispatchEvent(XorCodec.xorToString(new byte[]{}, ""), new PurchaseEvent(accountId, productId, orderId, cycle, currency, revenue, tag, extra, expirePost, sub, expDate, period));
    }

    /**
     * Builds an outer object with one fixed entry plus a nested values object and sends it through
     * logEvent, so the tracker check in trackJsonEventChecked applies. On Android, JSONObject.put
     * with a null value removes the key, so null optional fields are absent from values.
     */
    private static void recordRevenueEvent(String productId, String currency, double revenue, String tag, String extra, String expirePost, String sub,
                                           String expDate, String period) {
        try {
            JSONObject custom = new JSONObject();
            JSONObject values = new JSONObject();
            values.put(XorCodec.xorToString(new byte[]{}, ""), currency);
            values.put(XorCodec.xorToString(new byte[]{}, ""), productId);
            values.put(XorCodec.xorToString(new byte[]{}, ""), tag);
            values.put(XorCodec.xorToString(new byte[]{}, ""), extra);
            values.put(XorCodec.xorToString(new byte[]{}, ""), expirePost);
            values.put(XorCodec.xorToString(new byte[]{}, ""), sub);
            // A NaN or infinite revenue makes put throw a JSONException; it is printed and this
            // record is skipped, while the caller still dispatches its PurchaseEvent.
            values.put(XorCodec.xorToString(new byte[]{}, ""), revenue);
            values.put(XorCodec.xorToString(new byte[]{}, ""), expDate);
            values.put(XorCodec.xorToString(new byte[]{}, ""), period);
            custom.put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            custom.put(XorCodec.xorToString(new byte[]{}, ""), values);
            logEvent(XorCodec.xorToString(new byte[]{}, ""), custom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackIntEvent(String key, int val) {
        // Normal-priority wrapper.
        trackIntEventChecked(key, val, false);
    }

    /**
     * Dispatches an IntEvent and then forwards each non-empty key to the attribution SDK; no
     * FeatureGate check applies.
     */
    public static void trackIntEventChecked(String key, int val, boolean highPriority) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + key;
        if (TextUtils.isEmpty(key)) return;
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new IntEvent(key, val), highPriority);
        sendToSdk(key);
    }

    /**
     * All non-empty keys are dispatched as a NamedEvent, but only keys ending with a fixed suffix
     * also reach the attribution SDK.
     */
    public static void trackStringEventChecked(String key, String value, boolean highPriority) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + key;
        if (TextUtils.isEmpty(key)) return;
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new NamedEvent(key, value), highPriority);
        if (key.endsWith(XorCodec.xorToString(new byte[]{}, ""))) {
            sendToSdk(key);
        }
    }

    public static void trackMapEvent(String evtName, Map<String, Object> attrs) {
        trackMapEventChecked(evtName, attrs, false);
    }

    /**
     * This public path always enables the FeatureGate check, unlike the startup and tick calls.
     */
    public static void trackMapEventChecked(String evtName, Map<String, Object> attrs, boolean high) {
        trackMapEventFull(evtName, attrs, high, true);
    }

    /**
     * With checkFeature true, FeatureGate.allowsParams can veto the event, which is then dropped
     * without logging; attrs may be null, as the startup call shows, and goes into MapEvent
     * unchanged.
     */
    public static void trackMapEventFull(String evtName, Map<String, Object> attrs, boolean high, boolean checkFeature) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        if (TextUtils.isEmpty(evtName)) return;
        if (checkFeature) {
            FeatureGate g = FeatureGate.getInstance();
            if (!g.allowsParams(evtName, attrs)) {
                String message = XorCodec.xorToString(new byte[]{}, "") + evtName;
                return;
            }
        }
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new MapEvent(evtName, attrs), high);
    }

    /**
     * Wraps the name and an optional extra in a new JSON object, leaving out a null extra; the
     * tracker is checked only later, inside trackJsonEventChecked.
     */
    public static void trackJsonObjectEvent(String evtName, JSONObject extra) {
        try {
            JSONObject event = new JSONObject();
            event.put(XorCodec.xorToString(new byte[]{}, ""), evtName);
            if (extra != null) {
                event.put(XorCodec.xorToString(new byte[]{}, ""), extra);
            }
            logEvent(XorCodec.xorToString(new byte[]{}, ""), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No empty-name check and no FeatureGate; eventName and params go straight into a JsonEvent.
     */
    public static void trackJsonEventChecked(String eventName, JSONObject params, boolean highPriority) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new JsonEvent(eventName, params), highPriority);
    }

    /**
     * Builds a StringEvent, not the PairEvent that trackEventChecked uses, at high priority and
     * without a FeatureGate check.
     */
    public static void trackPairEvent(String name, String value) {
        if (tracker == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        String message = XorCodec.xorToString(new byte[]{}, "") + name;
        if (TextUtils.isEmpty(name)) return;
        dispatchEventChecked(XorCodec.xorToString(new byte[]{}, ""), new StringEvent(name, value), true);
    }

    /**
     * Fixes the priority at high; used by the two purchase methods.
     */
    private static void dispatchEvent(String type, ReportPayload payload) {
        dispatchEventChecked(type, payload, true);
    }

    /**
     * Single point where payloads reach the tracker; its own null check keeps it usable even where
     * a caller has not tested the tracker.
     */
    private static void dispatchEventChecked(String type, ReportPayload payload, boolean highPriority) {
        if (tracker == null) {
            Log.e(AnalyticsFacade.tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        tracker.addEvent(type, payload, highPriority);
    }

    /**
     * Requires a positive value and a non-empty sysUID and url; like scheduleUpload, it defers the
     * storage to the main thread.
     */
    public static void uploadWithId(final long value, final String sysUID, final String url) {
        if (tracker == null) {
            Log.e(AnalyticsFacade.tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (value <= 0 || TextUtils.isEmpty(sysUID) || TextUtils.isEmpty(url)) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        XorCodec.xorToString(new byte[]{}, "");
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                com.appsflyer.DebugLogger.log(tag, XorCodec.xorToString(new byte[]{}, "") + value +
                        XorCodec.xorToString(new byte[]{}, "") + sysUID + XorCodec.xorToString(new byte[]{}, "") + url);
                String endpoint = url;
                // Same single trailing-slash trim as scheduleUpload, followed by two literal
                // substring replacements; String.replace replaces every occurrence, not just the
                // first.
                if (endpoint.charAt(endpoint.length() - 1) == '/') {
                    endpoint = endpoint.substring(0, endpoint.length() - 1);
                }
                endpoint = endpoint.replace(XorCodec.xorToString(new byte[]{}, ""), "")
                        .replace(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                com.appsflyer.DebugLogger.log(tag, XorCodec.xorToString(new byte[]{}, "") + endpoint);
                AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), endpoint);
                // value is stored twice under separate keys, as a long and as its decimal text,
                // e.g. 42 and "42".
                AppUtils.setLong(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), value);
                AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), "" + value);
                AppUtils.setString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), sysUID);
                // Called only after all four preference writes have been made.
                tracker.onAppForeground();
            }
        });
    }

    public static void setEnabled(boolean flag) {
        // Reads the field into a local, so the null check and the setSendEnabled call use the same
        // instance.
        EventTracker t = tracker;
        String message = XorCodec.xorToString(new byte[]{}, "") + flag;
        if (t == null) {
            Log.e(tag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        t.setSendEnabled(flag);
    }

    public static boolean isSupported() {
        // initSdkWithKey consults this result when it creates the tracker.
        return ReportConfig.isTokenValid();
    }
}
