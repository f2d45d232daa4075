/*
 * Keeps a per-day running total of ad revenue in the app's SharedPreferences and logs Firebase
 * Analytics events. An event fires the first time each day the total reaches any of five
 * thresholds, and a batched revenue event fires whenever at least 0.01 has built up. init must run
 * first: it creates the analytics instance that every log call uses and fixes beginTime, from
 * which day numbers are counted. loadLtvThresholds supplies the thresholds from JSON, and
 * getStateJson exports the stored counters and thresholds through PayloadEncoder.encode.
 */
package app.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wotafun.dailypro.MYApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class AdRevenueTracker {

    /**
     * Daily revenue thresholds set by loadLtvThresholds; each is 0 until loaded, and a threshold
     * of 0 or less never fires its event.
     */
    private static float ltvTop50;
    private static float ltvTop40;
    private static float ltvTop30;
    private static float ltvTop20;
    private static float ltvTop10;
    /**
     * Epoch seconds of the first init, persisted under beginTimeTag.
     */
    private static float beginTime;

    private static FirebaseAnalytics analytics;

    public static void init(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
        beginTime = MYApplication.getAppContext().getSharedPreferences().getFloat("beginTimeTag", 0f);
        // Zero or less means no start time was saved yet; commit writes the current time
        // synchronously, so later launches count days from it.
        if (beginTime <= 0) {
            beginTime = getCurrentTimeSeconds();
            SharedPreferences.Editor edit = MYApplication.getAppContext().getSharedPreferences().edit();
            edit.putFloat("beginTimeTag", beginTime);
            edit.commit();

        }
    }

    public static int getDaysSinceStart() {
        float t = getCurrentTimeSeconds();
        // Truncates to whole days: 90000 seconds after beginTime gives 1.04, so day 1.
        return (int) ((t - beginTime) / 86400.0f);
    }

    public static float getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000f;
    }


    public static void loadLtvThresholds(String json) {
        if (json == null) {
            return;
        }
        try {
            // Keys are read from top10 upward; a missing or non-numeric key throws and stops
            // there, so earlier thresholds take the new values and later ones keep the old.
            JSONObject jsonObject = new JSONObject(json);
            ltvTop10 = (float) jsonObject.getDouble("top10");
            ltvTop20 = (float) jsonObject.getDouble("top20");
            ltvTop30 = (float) jsonObject.getDouble("top30");
            ltvTop40 = (float) jsonObject.getDouble("top40");
            ltvTop50 = (float) jsonObject.getDouble("top50");
        } catch (Exception e) {
            Logger.error("logOnLTV", e.getLocalizedMessage());
        }

    }

    public static void trackAdRevenue(double adRevenue) {
        SharedPreferences sp = MYApplication.getAppContext().getSharedPreferences();
        // Three counters persist between calls: the day number of the last update, today's total,
        // and revenue not yet sent in a batch event.
        int lastDays = sp.getInt("lastDays", 0);
        float lastAdRevenue = sp.getFloat("lastAdRevenue", 0f);
        float last001AdRevenue = sp.getFloat("last001AdRevenue", 0f);
        // A new day number resets both totals before this revenue is added.
        if (lastDays != getDaysSinceStart()) {
            lastDays = getDaysSinceStart();
            last001AdRevenue = 0f;
            lastAdRevenue = 0f;
        }
        // Keeping the pre-add total makes each threshold fire only on the crossing call: with
        // top50 at 0.5, totals 0.4 then 0.6 log once, and a later 0.7 does not.
        float previousAdRevenue = lastAdRevenue;
        lastAdRevenue += (float) adRevenue;
        last001AdRevenue += (float) adRevenue;
        SharedPreferences.Editor edit = MYApplication.getAppContext().getSharedPreferences().edit();
        edit.putInt("lastDays", lastDays);
        edit.putFloat("lastAdRevenue", lastAdRevenue);
        // 当日累计收益首次越过各档阈值时上报
        if (lastAdRevenue >= ltvTop50 && (previousAdRevenue < ltvTop50) && ltvTop50 > 0) {
            logEvent("AdLTV_OneDay_Top50Percent", ltvTop50);
        }

        if (lastAdRevenue >= ltvTop40 && (previousAdRevenue < ltvTop40) && ltvTop40 > 0) {
            logEvent("AdLTV_OneDay_Top40Percent", ltvTop40);
        }

        if (lastAdRevenue >= ltvTop30 && (previousAdRevenue < ltvTop30) && ltvTop30 > 0) {
            logEvent("AdLTV_OneDay_Top30Percent", ltvTop30);
        }

        if (lastAdRevenue >= ltvTop20 && (previousAdRevenue < ltvTop20) && ltvTop20 > 0) {
            logEvent("AdLTV_OneDay_Top20Percent", ltvTop20);
        }

        if (lastAdRevenue >= ltvTop10 && (previousAdRevenue < ltvTop10) && ltvTop10 > 0) {
            logEvent("AdLTV_OneDay_Top10Percent", ltvTop10);
        }

        // Batch example: three calls of 0.004 report about 0.012 on the third call and restart the
        // remainder at 0.
        if (last001AdRevenue >= 0.01) {
            logTotalAdRevenue001(last001AdRevenue);
            last001AdRevenue = 0f;
        }
        edit.putFloat("last001AdRevenue", last001AdRevenue);
        edit.commit();
    }

    public static String getStateJson() {
        // Any exception while reading, building or encoding returns an empty string.
        try {
            SharedPreferences sp = MYApplication.getAppContext().getSharedPreferences();
            int lastDays = sp.getInt("lastDays", 0);
            float lastAdRevenue = sp.getFloat("lastAdRevenue", 0f);
            float last001AdRevenue = sp.getFloat("last001AdRevenue", 0f);
            Map<String, Object> map = new HashMap<>();


            map.put("lastDays", lastDays);
            map.put("lastAdRevenue", lastAdRevenue);
            map.put("last001AdRevenue", last001AdRevenue);
            map.put("top10", ltvTop10);
            map.put("top20", ltvTop20);
            map.put("top30", ltvTop30);
            map.put("top40", ltvTop40);
            map.put("top50", ltvTop50);
            AtomicReference<JSONObject> in = new AtomicReference<>();
            // AtomicReference.toString yields the wrapped JSONObject's JSON text, which is what
            // gets encoded.
            in.set(new JSONObject(map));
            return PayloadEncoder.encode(in.toString());
        } catch (Exception ex) {
            Logger.error("SystemUtil", "异常JSON字符串");
            return "";
        }
    }


    public static void logEvent(String event, double adRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value", adRevenue);
        params.putString("currency", "USD");
        // A null event name skips logging; analytics must already have been set by init.
        if (event != null) {
            analytics.logEvent(event, params);
        }
    }

    private static void logTotalAdRevenue001(float adRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value", adRevenue);
        params.putString("currency", "USD");
        analytics.logEvent("Total_Ads_Revenue_001", params);
    }
}
