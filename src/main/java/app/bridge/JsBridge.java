/*
 * Lets the game's JavaScript side drive ads, analytics events, vibration, startup and stored
 * settings through static methods that hand each request to a singleton (AdFacade,
 * ConnectionStats, AnalyticsFacade, EventTracker). Requests that touch ads, views or the activity
 * are wrapped in a Runnable and posted to HostState's main handler, while setters, trackers and
 * readiness queries run at once on the calling thread. Results go back either as a return value or
 * through ExportJavaFunction.CallBackToJS with the callback object JS passed in. Startup goes
 * startWithCode or startWithParams, then AppState.setStartParams, then initDelayed. The only
 * static state here is logTag, set once when the class loads.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import velmetro.AdFacade;

import app.analytics.AdMediator;

import app.codec.XorCodec;

import com.appsflyer.AttributionSdk;
import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.appsflyer.EventSdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.AnalyticsFacade;

import app.launcher.ConnectionStats;

import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.EventTracker;
import app.util.SplashOverlay;
import app.util.VibrationHelper;

public class JsBridge {
    /**
     * Tag passed to Log.e by sendWithLog and setMapValue and returned by getLogTag; assigned only
     * in the static initializer below.
     */
    private static String logTag;
    
    static {
        logTag = XorCodec.xorToString(new byte[] {}, "");
    }
    
    /**
     * Forwards the string to AdFacade.reportShow right away on the calling thread; nothing is
     * posted to the main handler.
     */
    public static void recordEvent(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        AdFacade.getInstance().reportShow(s);
    }
    
    /**
     * Returns at once; both gates and the interstitial request run later on the main thread, so
     * the caller never learns whether an ad was requested.
     */
    public static void loadWithDelay(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Session gate: with no valid session id from ConnectionStats the Runnable
                    // returns before the timing check is reached.
                    if (!AppHelper.isValid(ConnectionStats.getInstance().getSessionId())) {
                        getLogTag();
                        XorCodec.xorToString(new byte[] {}, "");
                        return;
                    }
                    // Skip the request while the minimum interval since the last one has not passed
                    else if (new Date().getTime() - AdMediator.getInstance().getLastRequestTime() < ConnectionStats.getInstance().getScore() * 1000.0f) {
                        getLogTag();
                        XorCodec.xorToString(new byte[] {}, "");
                        return;
                    }

                    // Reached only when the session is valid and at least score seconds have
                    // passed since AdMediator's last request; e.g. score 30 with the last request
                    // 45000 ms ago passes, since 45000 is not below 30000, and a score of 2.5
                    // gives a 2500 ms gap because the product is a float.
                    AdFacade.getInstance().showInterstitial(slotId);
                }
            });
    }
    
    /**
     * Reports the request before checking readiness, so the report happens whether or not an ad is
     * ready. A true result means the rewarded show was queued on the main thread, not that it has
     * already appeared; false means nothing was queued.
     */
    public static boolean consumeIfReady(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        AdFacade.getInstance().reportRequest(slotId);
        if (AdFacade.getInstance().isRewardedReady(slotId)) {
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdFacade.getInstance().showRewarded(slotId);
                }
            });
            return true;
        }
        return false;
    }
    
    /**
     * Posts AdFacade.dismissIcon for the slot to the main thread.
     */
    public static void hideAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().dismissIcon(slotId);
            }
        });
    }

    /**
     * Posts AdFacade.loadIconConfig for the slot to the main thread; no ad is removed by the code
     * shown here.
     */
    public static void removeAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().loadIconConfig(slotId);
            }
        });
    }

    /**
     * Posts AdFacade.resumeAd for the slot; this differs from this class's own resumeAd, which
     * opens the interactive unit instead.
     */
    public static void closeAd(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().resumeAd(slotId);
            }
        });
    }
    
    /**
     * Stored as the channel in ConnectionStats, synchronously on the calling thread.
     */
    public static void setCustomerId(final String customerId) {
        XorCodec.xorToString(new byte[] {}, "");
        ConnectionStats.getInstance().setChannel(customerId);
    }
    
    /**
     * Posts AdFacade.hideOkSpinIcon for the slot to the main thread.
     */
    public static void resetAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().hideOkSpinIcon(slotId);
            }
        });
    }
    
    /**
     * Package-private accessor for the tag set in the static initializer.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * Same flow as consumeIfReady, but the readiness flag goes to the JS callback on the calling
     * thread before the show is posted, so JS receives true slightly before the rewarded ad is
     * queued.
     */
    public static void callbackHasEvent(final Object callback, final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        AdFacade.getInstance().reportRequest(slotId);
        final boolean rewardedReady = AdFacade.getInstance().isRewardedReady(slotId);
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), rewardedReady);
        if (rewardedReady) {
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdFacade.getInstance().showRewarded(slotId);
                }
            });
        }
    }

    /**
     * Reports interstitial readiness to JS only; unlike callbackHasEvent it neither reports a
     * request nor shows anything.
     */
    public static void callbackIsEnabled(final Object callback, final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        final boolean interstitialReady = AdFacade.getInstance().isInterstitialReady(slotId);
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), interstitialReady);
    }
    
    /**
     * Posts AdFacade.reloadBanner to the main thread.
     */
    public static void flushQueue() {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().reloadBanner();
            }
        });
    }

    /**
     * The string is parsed on the calling thread; if AppHelper.parseMap returns null the event is
     * dropped with no log, otherwise it is tracked on the main thread against the application
     * context.
     */
    public static void sendEventWithParams(final String eventName, final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        final Map<String, String> params = AppHelper.parseMap(s);
        if (params != null) {
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithParams(HostState.getApplication(), eventName, params);
                }
            });
        }
    }
    
    /**
     * Tracks the pair immediately on the calling thread through AnalyticsFacade.
     */
    public static void putStringPair(final String s, final String value) {
        XorCodec.xorToString(new byte[] {}, "");
        AnalyticsFacade.trackPairEvent(s, value);
    }
    
    /**
     * Interstitial readiness only; no request is reported and nothing is shown.
     */
    public static boolean isAdReady(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        return AdFacade.getInstance().isInterstitialReady(slotId);
    }
    
    /**
     * Rewarded readiness only; unlike consumeIfReady this does not report a request or queue a
     * show.
     */
    public static boolean isAdLoaded(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        return AdFacade.getInstance().isRewardedReady(slotId);
    }

    /**
     * The started flag is set synchronously, so it is already true before the delayed work runs.
     * After 10 ms on the main handler the splash is dismissed, then StartupTask runs, then the
     * launch is reported, in that order.
     */
    public static void initDelayed(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        AppState.getInstance().started = true;
        HostState.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashOverlay.getInstance().dismiss();
                StartupTask.getInstance().execute();
                ConnectionStats.getInstance().reportLaunch();
            }
        }, 10L);
    }
    
    /**
     * Stored as the scene in ConnectionStats, synchronously.
     */
    public static void setPlayerId(final String playerId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + playerId;
        ConnectionStats.getInstance().setScene(playerId);
    }
    
    /**
     * Shorthand for sendEventFlag with the flag false, which counts the event with value 1.
     */
    public static void playAd(final String s) {
        sendEventFlag(s, false);
    }

    /**
     * Starts the AdSdk tracker with AppState's activity on the calling thread; any exception is
     * printed and swallowed, so the JS caller never sees a failure.
     */
    public static void initTracker() {
        XorCodec.xorToString(new byte[] {}, "");
        try {
            AdSdk.startTracker(AppState.getInstance().getActivity());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Posts VibrationHelper.cancelVibration with the application context to the main thread.
     */
    public static void refreshState() {
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.cancelVibration(HostState.getApplication());
            }
        });
    }
    
    /**
     * Posts showOkSpinIcon with the rectangle passed through unchanged; no bounds checks are made
     * here.
     */
    public static void showAdAt(final String slotId, final int x, final int y, final int w, final int h) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().showOkSpinIcon(slotId, x, y, w, h);
            }
        });
    }

    /**
     * Posts AdFacade.loadOkSpinIcon for the slot to the main thread.
     */
    public static void pauseAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().loadOkSpinIcon(slotId);
            }
        });
    }

    /**
     * Posts AdFacade.openOkSpinInteractive for the slot to the main thread.
     */
    public static void resumeAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().openOkSpinInteractive(slotId);
            }
        });
    }

    /**
     * Synchronous readiness query answered on the calling thread.
     */
    public static boolean isIconReady(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        final boolean ready = AdFacade.getInstance().isOkSpinIconReady(slotId);
        final String resultMessage = XorCodec.xorToString(new byte[] {}, "") + ready;
        return ready;
    }

    /**
     * Synchronous readiness query for the interactive unit.
     */
    public static boolean isInteractiveReady(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        return AdFacade.getInstance().isOkSpinInteractiveReady(slotId);
    }

    /**
     * Posts a parameterless event to EventTracker with the application context.
     */
    public static void sendSimpleEvent(final String eventName) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackEvent(HostState.getApplication(), eventName);
            }
        });
    }
    
    /**
     * The fallback is chosen inside the Runnable: TextUtils.isEmpty treats both null and "" as
     * empty, and either one uses AppUtils.getDefaultValue. The chosen value is then opened with
     * the current activity and ConnectionStats' platform info.
     */
    public static void sendLocaleEvent(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String value;
                if (TextUtils.isEmpty(s)) {
                    value = AppUtils.getDefaultValue(HostState.getApplication());
                }
                else {
                    value = s;
                }
                AppHelper.openWith(AppState.getInstance().getActivity(), value, ConnectionStats.getInstance().getPlatformInfo());
            }
        });
    }
    
    /**
     * Runs AppHelper.checkParam on the main thread with the activity and drops its result; the
     * checkParam method below calls it with the application context and returns the boolean.
     */
    public static void sendCustomEvent(final String value) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + value;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppHelper.checkParam(AppState.getInstance().getActivity(), value);
            }
        });
    }
    
    /**
     * Handed straight to ConnectionStats.sendEvent on the calling thread.
     */
    public static void setConfig(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        ConnectionStats.getInstance().sendEvent(s);
    }

    /**
     * Collects integers from one array inside a JSON object, then always stores the list in
     * ConnectionStats, even when parsing fails.
     */
    public static void applyIntArray(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        final List<Integer> list = new ArrayList<>();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // The array key is stored encoded
            final JSONArray jsonArray = jsonObject.getJSONArray(XorCodec.xorToString(new byte[] { 85, 87, 86, 95, 105, 10, 82, 75 }, ""));
            for (int i = 0; i < jsonArray.length(); ++i) {
                // A non-Integer element such as 2.5 (a Double) or "3" (a String) throws
                // ClassCastException. The catch below keeps the elements added before it, so [3,
                // 7, 2.5] stores [3, 7], while bad JSON or a missing key stores an empty list.
                list.add((Integer) jsonArray.get(i));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        ConnectionStats.getInstance().setPreloadIds(list);
    }
    
    /**
     * Only posts a rewarded readiness check for the slot; nothing is shown and no result reaches
     * the caller.
     */
    public static void markAdShown(final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().isRewardedReady(slotId);
            }
        });
    }

    /**
     * Tracks the raw string through EventSdk on the calling thread.
     */
    public static void sendAppsFlyerEvent(final String s) {
        XorCodec.xorToString(new byte[] {}, "");
        EventSdk.trackEvent(s);
    }
    
    /**
     * Stores code and message with an empty extra, then runs the same delayed startup as
     * startWithParams.
     */
    public static void startWithCode(final String source, final int code, final String message) {
        AppState.getInstance().setStartParams(code, message, "");
        initDelayed(message);
    }
    
    /**
     * Elapsed milliseconds from ConnectionStats as a long.
     */
    public static long getElapsedTime() {
        XorCodec.xorToString(new byte[] {}, "");
        return ConnectionStats.getInstance().getElapsedMs();
    }
    
    /**
     * Posts AdFacade.reshowIcon for the slot to the main thread.
     */
    public static void removeAdFromQueue(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().reshowIcon(slotId);
            }
        });
    }
    
    /**
     * Posts an event with a single value to EventTracker on the main thread.
     */
    public static void sendEventPair(final String s, final String value) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackEventWithValue(HostState.getApplication(), s, value);
            }
        });
    }
    
    /**
     * Uses the default Locale's country, which is an empty string when the locale has no region.
     */
    public static void callbackCountry(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final String countryCode = getCountryCode();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), countryCode);
    }
    
    /**
     * Returns ConnectionStats.isReady as the consent answer; callbackConsent delivers the same
     * value asynchronously.
     */
    public static boolean isConsentGiven() {
        XorCodec.xorToString(new byte[] {}, "");
        final boolean consent = ConnectionStats.getInstance().isReady();
        final String message = XorCodec.xorToString(new byte[] {}, "") + consent;
        return consent;
    }
    
    /**
     * Network check made with the application context on the calling thread.
     */
    public static boolean isNetworkAvailable() {
        XorCodec.xorToString(new byte[] {}, "");
        return DeviceInfo.isNetworkAvailable(HostState.getApplication());
    }
    
    /**
     * Returns the same millisecond count as getElapsedTime widened to float, with no division, so
     * 1500 ms comes back as 1500.0. Above 16777216 ms a float can no longer hold every whole
     * millisecond.
     */
    public static float getElapsedSeconds() {
        XorCodec.xorToString(new byte[] {}, "");
        return ConnectionStats.getInstance().getElapsedMs();
    }
    
    public static void startWithParams(final String source, final int code, final String message, final String extra) {
        AppState.getInstance().setStartParams(code, message, extra);
        initDelayed(message);
    }
    
    /**
     * Shorthand for sendEventWithFlag with the flag false.
     */
    public static void sendEvent(final String s, final String value) {
        sendEventWithFlag(s, value, false);
    }
    
    public static void callbackConsent(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final boolean consent = ConnectionStats.getInstance().isReady();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), consent);
    }
    
    /**
     * Clears ConnectionStats' session; loadWithDelay's session gate then fails until a new one is
     * set.
     */
    public static void endSession() {
        XorCodec.xorToString(new byte[] {}, "");
        ConnectionStats.getInstance().clearSession();
    }
    
    /**
     * Stored as the tag in ConnectionStats, synchronously.
     */
    public static void setConfigValue(final String value) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + value;
        ConnectionStats.getInstance().setTag(value);
    }
    
    public static void callbackNetworkAvailable(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final boolean available = DeviceInfo.isNetworkAvailable(HostState.getApplication());
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), available);
    }
    
    /**
     * Reports rewarded readiness to JS only; unlike callbackHasEvent it neither reports a request
     * nor queues a show.
     */
    public static void callbackHasAd(final Object callback, final String slotId) {
        XorCodec.xorToString(new byte[] {}, "");
        final boolean rewardedReady = AdFacade.getInstance().isRewardedReady(slotId);
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), rewardedReady);
    }
    
    /**
     * Returns without tracking when s equals the string decoded at the comparison. equals is
     * called on the decoded string, so a null s does not throw there and is passed on to
     * AnalyticsFacade.
     */
    public static void sendEventFlag(final String s, final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + s + XorCodec.xorToString(new byte[] {}, "") + flag;
        if (XorCodec.xorToString(new byte[] {}, "").equals(s)) {
            return;
        }
        // Counts the event with a fixed value of 1.
        AnalyticsFacade.trackIntEventChecked(s, 1, flag);
    }
    
    public static String getUserId() {
        XorCodec.xorToString(new byte[] {}, "");
        final String userId = ConnectionStats.getInstance().getUserId();
        final String message = XorCodec.xorToString(new byte[] {}, "") + userId;
        return userId;
    }
    
    /**
     * Takes the configuration locale's text. When it is not empty, one decoded substring is
     * replaced, then the text is split; String.split takes a regular expression. If there are more
     * than two parts, only the first two are kept, joined by a decoded separator. An empty locale
     * is returned unchanged.
     */
    public static String getLocaleCode() {
        XorCodec.xorToString(new byte[] {}, "");
        String locale = HostState.getApplication().getResources().getConfiguration().locale.toString();
        final String message = XorCodec.xorToString(new byte[] {}, "") + locale;
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
            final String[] split = locale.split(XorCodec.xorToString(new byte[] {}, ""));
            if (split.length > 2) {
				locale = split[0] + XorCodec.xorToString(new byte[] {}, "") + split[1];
            }
        }
        final String resultMessage = XorCodec.xorToString(new byte[] {}, "") + locale;
        return locale;
    }
    
    /**
     * Returns the install id from AttributionSdk as is.
     */
    public static String getAppsFlyerId() {
        XorCodec.xorToString(new byte[] {}, "");
        final String appsFlyerId = AttributionSdk.getInstallId();
        final String message = XorCodec.xorToString(new byte[] {}, "") + appsFlyerId;
        return appsFlyerId;
    }
    
    /**
     * Posts AdFacade.hideFlatAdsIcon for the slot to the main thread.
     */
    public static void cancelAd(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().hideFlatAdsIcon(slotId);
            }
        });
    }

    /**
     * The number is passed to AdFacade.showBanner on the main thread; nothing here stores it as a
     * per-session limit.
     */
    public static void setMaxAdsPerSession(final int max) {
        XorCodec.xorToString(new byte[] {}, "");
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().showBanner(max);
            }
        });
    }
    
    /**
     * Same early-return check on s as sendEventFlag, then a checked string-value event.
     */
    public static void sendEventWithFlag(final String s, final String value, final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + s + XorCodec.xorToString(new byte[] {}, "") + value + XorCodec.xorToString(new byte[] {}, "") + flag;
        if (XorCodec.xorToString(new byte[] {}, "").equals(s)) {
            return;
        }
        AnalyticsFacade.trackEventChecked(s, value, flag);
    }
    
    /**
     * Feature lookup answered by ConnectionStats on the calling thread.
     */
    public static boolean isConfigured(final String s) {
        return ConnectionStats.getInstance().isFeatureEnabled(s);
    }
    
    /**
     * A null or empty params string only logs an error under logTag. Otherwise the string goes to
     * trackJsonEvent, and any exception it throws is printed and swallowed.
     */
    public static void sendWithLog(final String s, final String params, final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + s + XorCodec.xorToString(new byte[] {}, "") + flag;
        if (TextUtils.isEmpty(params)) {
            Log.e(logTag, XorCodec.xorToString(new byte[] {}, ""));
            return;
        }
        try {
            AnalyticsFacade.trackJsonEvent(s, params, flag);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Shorthand for sendWithLog with the flag false.
     */
    public static void sendKeyValue(final String s, final String params) {
        sendWithLog(s, params, false);
    }

    /**
     * A null map is ignored. The same map reference is handed to the Runnable, so any change the
     * caller makes before it runs is what gets tracked.
     */
    public static void sendEventMap(final String eventName, final Map<String, String> map) {
        XorCodec.xorToString(new byte[] {}, "");
        if (map != null) {
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithParams(HostState.getApplication(), eventName, map);
                }
            });
        }
    }
    
    /**
     * Delivers getLocaleCode's trimmed code through the JS callback.
     */
    public static void callbackLocaleCode(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final String localeCode = getLocaleCode();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), localeCode);
    }
    
    /**
     * Shorthand for sendWithObjectMapFlag with the flag false.
     */
    public static void sendWithObjectMap(final String s, final Map<String, Object> map) {
        sendWithObjectMapFlag(s, map, false);
    }
    
    public static void callbackUserId(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final String userId = ConnectionStats.getInstance().getUserId();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), userId);
    }
    
    /**
     * Unlike the string variants, this has no early-return check on s and no null check on map;
     * both are passed straight to AnalyticsFacade.
     */
    public static void sendWithObjectMapFlag(final String s, final Map<String, Object> map, final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + s + XorCodec.xorToString(new byte[] {}, "") + flag;
        AnalyticsFacade.trackMapEventChecked(s, map, flag);
    }
    
    /**
     * Java's default Locale country, read fresh on each call.
     */
    public static String getCountryCode() {
        XorCodec.xorToString(new byte[] {}, "");
        final String country = Locale.getDefault().getCountry();
        final String message = XorCodec.xorToString(new byte[] {}, "") + country;
        return country;
    }
    
    /**
     * Passes the JSONObject straight to AnalyticsFacade on the calling thread.
     */
    public static void sendJsonEvent(final String s, final JSONObject jsonObject, final boolean flag) {
        AnalyticsFacade.trackJsonEventChecked(s, jsonObject, flag);
    }
    
    public static void logFlag(final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + flag;
    }
    
    /**
     * A parse failure becomes an empty HashMap, so the event is still sent, only without
     * parameters. sendEventWithParams drops the event in that case instead.
     */
    public static void sendEventPrioritized(final String s, final String params, final int n) {
        XorCodec.xorToString(new byte[] {}, "");
        final Map<String, String> parsed = AppHelper.parseMap(params);
        Map<String, String> map;
        if (parsed != null) {
            map = parsed;
        }
        else {
            map = new HashMap<String, String>();
        }
        sendEventPrioritized(s, map, n);
    }
    
    /**
     * Labelled tracking in ConnectionStats; exceptions are printed and swallowed.
     */
    public static void setIntValue(final int key, final String value) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + key;
        try {
            ConnectionStats.getInstance().trackWithLabel(key, value);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Synchronous check with the application context; its result is returned, unlike
     * sendCustomEvent.
     */
    public static boolean checkParam(final String s) {
        return AppHelper.checkParam(HostState.getApplication(), s);
    }
    
    /**
     * A null map is dropped. Otherwise the event is tracked on the main thread with n passed as
     * its numeric value.
     */
    public static void sendEventPrioritized(final String s, final Map<String, String> map, final int n) {
        XorCodec.xorToString(new byte[] {}, "");
        if (map != null) {
            HostState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithParamsAndValue(HostState.getApplication(), s, map, n);
                }
            });
        }
    }
    
    /**
     * The activity is read from AppState when the Runnable runs, not when this call is made.
     */
    public static void playAdAt(final String slotId, final int x, final int y, final int w, final int h) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().showIcon(AppState.getInstance().getActivity(), slotId, x, y, w, h);
            }
        });
    }
    
    /**
     * Delivers the elapsed milliseconds as a long through the JS callback.
     */
    public static void callbackElapsedTime(final Object callback) {
        XorCodec.xorToString(new byte[] {}, "");
        final long elapsed = ConnectionStats.getInstance().getElapsedMs();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[] {}, ""), elapsed);
    }
    
    /**
     * Despite the name, posts a one-shot vibration with the given duration and amplitude to the
     * main thread.
     */
    public static void updateBadge(final int durationMs, final int amplitude) {
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrateOneShot(HostState.getApplication(), durationMs, amplitude);
            }
        });
    }
    
    /**
     * Posts a vibration pattern built by VibrationHelper from the string s and the int n.
     */
    public static void updateBadgeByName(final String s, final int n) {
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibratePatternFromJson(HostState.getApplication(), s, n);
            }
        });
    }
    
    /**
     * An empty parsed map is treated like a parse failure: it is logged with the raw string rather
     * than tracked. Exceptions from parsing or tracking are printed and swallowed.
     */
    public static void setMapValue(final int key, final String s) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + key;
        try {
            final Map<String, String> map = AppHelper.parseMap(s);
            if (map != null && !map.isEmpty()) {
                ConnectionStats.getInstance().trackWithParams(key, map);
            }
            else {
                Log.e(logTag, XorCodec.xorToString(new byte[] {}, "") + s);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Named value tracking in ConnectionStats; exceptions are printed and swallowed.
     */
    public static void setStringValue(final int key, final String name, final String value) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + key;
        try {
            ConnectionStats.getInstance().trackWithValue(key, name, value);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Passes the key and default straight to ConnectionStats; the fallback rule is
     * ConnectionStats' own.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return ConnectionStats.getInstance().getFlag(key, defaultValue);
    }
    
    /**
     * Float lookup passed through to ConnectionStats with the caller's default.
     */
    public static float getFloat(final String key, final float defaultValue) {
        return ConnectionStats.getInstance().getFloat(key, defaultValue);
    }
    
    /**
     * String lookup passed through to ConnectionStats with the caller's default.
     */
    public static String getString(final String key, final String defaultValue) {
        return ConnectionStats.getInstance().getString(key, defaultValue);
    }
    
    /**
     * Posts showAdFlyIcon with the rectangle and the flag passed through unchanged.
     */
    public static void playAdFlag(final String slotId, final int x, final int y, final int w, final int h, final boolean flag) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().showAdFlyIcon(slotId, x, y, w, h, flag);
            }
        });
    }

    /**
     * Posts AdFacade.hideAdFlyIcon for the slot to the main thread.
     */
    public static void removeAdSlot(final String slotId) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().hideAdFlyIcon(slotId);
            }
        });
    }

    /**
     * Posts showFlatAdsIcon with the rectangle to the main thread; cancelAd hides that same icon.
     */
    public static void playAdWithPosition(final String slotId, final int x, final int y, final int w, final int h) {
        final String message = XorCodec.xorToString(new byte[] {}, "") + slotId;
        HostState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdFacade.getInstance().showFlatAdsIcon(slotId, x, y, w, h);
            }
        });
    }
    
    /**
     * Forwards all three arguments to AdSdk.trackEvent synchronously.
     */
    public static void trackWithValue(final String s, final String value, final Object o) {
        AdSdk.trackEvent(s, value, o);
    }

    /**
     * Accepts a string and does nothing with it.
     */
    public static void noOp(final String s) {
    }
}
