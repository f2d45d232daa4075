/*
 * Singleton facade that sends lifecycle callbacks, event tracking, remote config reads and session
 * queries to one of two backends. It checks the feature switch in isNewFramework on every call and
 * does not cache it, so a switch that flips at runtime sends later calls to the other backend. The
 * session timing reports (launch, duration, foreground, background, checkpoint, heartbeat) all go
 * through reportEvent. reportEvent builds one JSON object from an event name, an optional duration
 * and a first-launch flag, then hands it to AnalyticsFacade. The only mutable state is
 * resumeCount, which reportForeground increments.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AttributionSdk;
import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.appsflyer.EventSdk;
import com.appsflyer.FeatureSwitches;

import app.billing.Sdk;
import app.codec.XorCodec;
import app.events.EventBus;
import app.events.EventType;
import app.report.AnalyticsFacade;
import session.SessionManager;
import app.telemetry.EventManager;
import app.telemetry.EventReporter;
import app.telemetry.ServerClock;
import app.tracker.ConversionManager;
import app.tracker.LegacyService;
import app.tracker.LegacyStats;
import app.util.DeviceInfo;
import config.RemoteConfig;
import config.SdkSettings;
import config.SettingsHolder;
import remoteconfig.LegacyConfigReader;
import remoteconfig.LegacyConfigStore;
import remoteconfig.RemoteConfigManager;
import startup.AppInitializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConnectionStats {
    /**
     * Eagerly created when the class is initialised; the private constructor means getInstance is
     * the only way to reach it.
     */
    private static final ConnectionStats INSTANCE = new ConnectionStats();

    private long startTime = System.currentTimeMillis();
    /**
     * Counts reportForeground calls for the life of the process; it is never reset in this class.
     */
    private int resumeCount = 0;

    private ConnectionStats() {
    }

    /**
     * Builds the JSON payload for the session timing reports. The duration field is added only
     * when duration is strictly between 0 and 120000 ms. The flag field is added only when enable
     * is true, so a false flag is left out rather than written as false. Any exception from
     * building the JSON or from tracking is caught and printed, so callers never see a failure.
     */
    private void reportEvent(String event, long duration, boolean enable) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), event);
            // Example: reportLaunch passes -1, which is dropped; 45000 is kept; 120000 or more is
            // dropped as out of range.
            if (duration > 0 && duration < 120000) {
                jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), duration);
            }
            if (enable) {
                jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), true);
            }
            AnalyticsFacade.trackJsonObjectEvent(XorCodec.xorToString(new byte[]{}, ""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConnectionStats getInstance() {
        return INSTANCE;
    }

    private boolean isFirstLaunch() {
        return HostState.isFirstLaunch();
    }

    /**
     * All startup work is done by AppInitializer; this class adds nothing before or after it.
     */
    public void initialize(Application app) {
        AppInitializer.getInstance().init(app);
    }

    /**
     * Both branches publish appResumed on the bus before notifying the SDKs, so bus subscribers
     * see the resume first. Only the new framework calls Sdk.release and EventManager; the legacy
     * path notifies ConversionManager instead.
     */
    public void onActivityResumed(@NonNull Activity activity) {
        if (isNewFramework()) {
            EventBus.getInstance().publish(EventType.appResumed, null);
            EventSdk.onResume(activity);
            AttributionSdk.onAppForeground();
            Sdk.release(activity);
            AdSdk.onResume(activity);
            EventManager.getInstance().onResume(activity);
        } else {
            EventBus.getInstance().publish(EventType.appResumed, null);
            EventSdk.onResume(activity);
            AttributionSdk.onAppForeground();
            AdSdk.onResume(activity);
            ConversionManager.getInstance().onResume(activity);
        }
    }

    /**
     * The raw event string goes to EventReporter.parseAndSend or LegacyService.sendEvent depending
     * on the switch at call time.
     */
    public void sendEvent(String event) {
        if (isNewFramework()) {
            EventReporter.getInstance().parseAndSend(event);
        } else {
            LegacyService.getInstance().sendEvent(event);
        }
    }

    public void flush() {
        if (isNewFramework()) {
            EventReporter.getInstance().requestRefresh();
        } else {
            LegacyService.getInstance().flush();
        }
    }

    /**
     * Sends two events, both with duration -1 so neither carries a duration field; both carry the
     * same first-launch flag.
     */
    public void reportLaunch() {
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), -1, isFirstLaunch);
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), -1, isFirstLaunch);
    }

    /**
     * Two classes share the name SessionManager: the imported one from package session serves the
     * new framework, and the legacy one must be fully qualified.
     */
    public void clearSession() {
        if (isNewFramework()) {
            SessionManager.getInstance().clearSession();
        } else {
            network.SessionManager.getInstance().clearSession();
        }
    }

    /**
     * Reports the current session duration from HostState; durations outside (0, 120000) ms are
     * sent without a duration field.
     */
    public void reportDuration() {
        long duration = HostState.getSessionDuration();
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), duration, isFirstLaunch);
    }

    /**
     * Returns getAppId from SdkSettings or LegacyConfigReader; the value comes from config, not
     * from user state.
     */
    public String getUserId() {
        if (isNewFramework()) {
            return SdkSettings.getInstance().getAppId();
        } else {
            return LegacyConfigReader.getInstance().getAppId();
        }
    }

    /**
     * Increments resumeCount before reading the session duration, then reports it through
     * reportEvent.
     */
    public void reportForeground() {
        resumeCount++;
        long duration = HostState.getSessionDuration();
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), duration, isFirstLaunch);
    }

    public void reportBackground() {
        long duration = HostState.getSessionDuration();
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), duration, isFirstLaunch);
    }

    /**
     * Re-read on every call; every routing method in this class depends on it.
     */
    public boolean isNewFramework() {
        return FeatureSwitches.isNewFrameworkEnabled();
    }

    /**
     * The new framework returns the app key from SettingsHolder, while the legacy path returns
     * LegacyConfigStore's session id.
     */
    public String getSessionId() {
        if (isNewFramework()) {
            return SettingsHolder.getInstance().getAppKey();
        } else {
            return LegacyConfigStore.getInstance().getSessionId();
        }
    }

    /**
     * Readiness comes from EventManager.isEnabled or ConversionManager.isReady, matching the
     * backend that receives the lifecycle calls.
     */
    public boolean isReady() {
        if (isNewFramework()) {
            return EventManager.getInstance().isEnabled();
        } else {
            return ConversionManager.getInstance().isReady();
        }
    }

    public String getPlatformInfo() {
        if (isNewFramework()) {
            return SettingsHolder.getInstance().getExtraJson();
        } else {
            return LegacyConfigStore.getInstance().getPlatformInfo();
        }
    }

    public float getSampleRate() {
        if (isNewFramework()) {
            return SdkSettings.getInstance().getSampleRate();
        } else {
            return LegacyConfigReader.getInstance().getSampleRate();
        }
    }

    public float getScore() {
        if (isNewFramework()) {
            return RemoteConfig.getInstance().getRate();
        } else {
            return RemoteConfigManager.getInstance().getFloatValue();
        }
    }

    /**
     * Both branches compute network availability from the host Application and publish it as a
     * Boolean on networkStateChanged.
     */
    public void publishNetworkState() {
        if (isNewFramework()) {
            boolean networkAvailable = DeviceInfo.isNetworkAvailable(HostState.getApplication());
            EventBus.getInstance().publish(EventType.networkStateChanged, networkAvailable);
        } else {
            boolean networkAvailable = DeviceInfo.isNetworkAvailable(HostState.getApplication());
            EventBus.getInstance().publish(EventType.networkStateChanged, networkAvailable);
        }
    }

    public boolean isNetOptEnabled() {
        if (isNewFramework()) {
            return SdkSettings.getInstance().isNetOptEnabled();
        } else {
            return LegacyConfigReader.getInstance().isNetOptEnabled();
        }
    }

    public void syncNetOpt() {
        if (isNewFramework()) {
            SdkSettings.getInstance().syncNetOpt();
        } else {
            LegacyConfigReader.getInstance().syncNetOpt();
        }
    }

    /**
     * Mirrors onActivityResumed: appPaused is published first, then the SDKs and the backend that
     * owns the activity callbacks are told.
     */
    public void onActivityPaused(@NonNull Activity activity) {
        if (isNewFramework()) {
            EventBus.getInstance().publish(EventType.appPaused, null);
            EventSdk.onPause(activity);
            AttributionSdk.onAppBackground();
            AdSdk.onPause(activity);
            EventManager.getInstance().onPause(activity);
        } else {
            EventBus.getInstance().publish(EventType.appPaused, null);
            EventSdk.onPause(activity);
            AttributionSdk.onAppBackground();
            AdSdk.onPause(activity);
            ConversionManager.getInstance().onPause(activity);
        }
    }

    /**
     * Same shape as reportDuration, with a different event name.
     */
    public void reportCheckpoint() {
        long duration = HostState.getSessionDuration();
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), duration, isFirstLaunch);
    }

    /**
     * The new framework sends the string through EventReporter.sendJson; the legacy service
     * receives it as a tag.
     */
    public void setTag(String event) {
        if (isNewFramework()) {
            EventReporter.getInstance().sendJson(event);
        } else {
            LegacyService.getInstance().setTag(event);
        }
    }

    /**
     * Routes to Sdk.report or ConversionManager.reportEvent.
     */
    public void setChannel(String event) {
        if (isNewFramework()) {
            Sdk.report(event);
        } else {
            ConversionManager.getInstance().reportEvent(event);
        }
    }

    /**
     * Elapsed time comes from ServerClock in the new framework and from LegacyStats otherwise.
     */
    public long getElapsedMs() {
        if (isNewFramework()) {
            return ServerClock.getInstance().elapsedMs();
        } else {
            return LegacyStats.getInstance().elapsedMs();
        }
    }

    public boolean isFeatureEnabled(String key) {
        if (isNewFramework()) {
            return RemoteConfig.getInstance().getBoolean(key);
        } else {
            return RemoteConfigManager.getInstance().getBoolean(key);
        }
    }

    public void setPreloadIds(List<Integer> ids) {
        if (isNewFramework()) {
            EventReporter.getInstance().sendIds(ids);
        } else {
            LegacyService.getInstance().setPreloadIds(ids);
        }
    }

    public void setScene(String event) {
        if (isNewFramework()) {
            EventManager.getInstance().addSent(event);
        } else {
            ConversionManager.getInstance().subscribe(event);
        }
    }

    public void reset() {
    }

    public void releaseAll() {
    }

    /**
     * Sdk.attach is called whichever way the switch is set.
     */
    public void startActivityTracking(@NonNull Activity activity) {
        if (isNewFramework()) {
            Sdk.attach(activity);
        } else {
            Sdk.attach(activity);
        }
    }

    /**
     * Registers the created activity with the backend that later receives its resume and pause
     * calls.
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (isNewFramework()) {
            EventManager.getInstance().register(activity);
        } else {
            ConversionManager.getInstance().registerListeners(activity);
        }
    }

    /**
     * The legacy path initialises through initSdkWithKey and passes a key string from XorCodec;
     * the new path calls initSdk without a key.
     */
    public void startSdk(Application app) {
        if (isNewFramework()) {
            AnalyticsFacade.initSdk(app);
        } else {
            AnalyticsFacade.initSdkWithKey(app, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    /**
     * Same shape as reportDuration, sending the heartbeat event name.
     */
    public void reportHeartbeatSimple() {
        long duration = HostState.getSessionDuration();
        boolean isFirstLaunch = isFirstLaunch();
        reportEvent(XorCodec.xorToString(new byte[]{}, ""), duration, isFirstLaunch);
    }

    /**
     * The default is passed through to whichever config backend is active; this class does not
     * apply it itself.
     */
    public String getString(String key, String defaultVal) {
        if (isNewFramework()) {
            return RemoteConfig.getInstance().getString(key, defaultVal);
        } else {
            return RemoteConfigManager.getInstance().getString(key, defaultVal);
        }
    }

    public boolean getFlag(String key, boolean defaultVal) {
        if (isNewFramework()) {
            return RemoteConfig.getInstance().getBoolean(key, defaultVal);
        } else {
            return RemoteConfigManager.getInstance().getBoolean(key, defaultVal);
        }
    }

    public float getFloat(String key, float defaultVal) {
        if (isNewFramework()) {
            return RemoteConfig.getInstance().getFloat(key, defaultVal);
        } else {
            return RemoteConfigManager.getInstance().getFloat(key, defaultVal);
        }
    }

    /**
     * DialogManager may drop the request: when the app is not started, after an earlier non-forced
     * cancel, when no live activity exists, or while a dialog is showing.
     */
    public void showErrorDialog(String message, boolean isForce, String appId, String downloadUrl) {
        DialogManager.getInstance().showDialog(message, isForce, appId, downloadUrl);
    }

    /**
     * Params are passed to EventReporter.sendEvent or LegacyService.trackWithParams unchanged.
     */
    public void trackWithParams(int tag, Map<String, String> params) {
        if (isNewFramework()) {
            EventReporter.getInstance().sendEvent(tag, params);
        } else {
            LegacyService.getInstance().trackWithParams(tag, params);
        }
    }

    public void trackWithLabel(int tag, String content) {
        if (isNewFramework()) {
            EventReporter.getInstance().sendMessage(tag, content);
        } else {
            LegacyService.getInstance().trackWithLabel(tag, content);
        }
    }

    /**
     * Builds a map with name under one key and value under a second key, only when value is
     * non-empty. trackWithParams then chooses the backend again. Example: value "" or null gives a
     * one-entry map.
     */
    public void trackWithValue(int tag, String name, String value) {
        if (isNewFramework()) {
            Map<String, String> map = new HashMap<>();
            map.put(XorCodec.xorToString(new byte[]{}, ""), name);
            if (!TextUtils.isEmpty(value)) {
                map.put(XorCodec.xorToString(new byte[]{}, ""), value);
            }
            trackWithParams(tag, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(XorCodec.xorToString(new byte[]{}, ""), name);
            if (!TextUtils.isEmpty(value)) {
                map.put(XorCodec.xorToString(new byte[]{}, ""), value);
            }
            trackWithParams(tag, map);
        }
    }
}
