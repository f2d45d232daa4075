/*
 * Counts app launches per rolling 24-hour window in stored preferences and reports analytics
 * events tied to those counts. onAppLaunch runs initSession (stores the install time once, builds
 * the milestone set, obtains Firebase Analytics), then advanceDayIfNeeded, which may reset the
 * counter, before incrementing it. It then sends attribution events, first-day milestone events
 * and retention tracking. trackRetention counts launches on install day 0 and, on day 1, logs
 * retention events once for each threshold the first-day count reached. State is the singleton's
 * fields plus values stored under the static keys.
 */
package app.analytics;

import velmetro.SdkHelper;

import app.util.AppHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.codec.XorCodec;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用使用跟踪器
 * 记录安装时间、每日启动次数等信息，并上报相应的统计事件
 */
public class AppUsageTracker{
    /**
     * Launch counts that earn a first-day milestone event; initSession fills it lazily, so
     * logMilestone does nothing while it is null.
     */
    private Set<Integer> milestones;
    private final String trackerKey = XorCodec.xorToString(new byte[]{}, "");

    // 当日计数起点时间的 key（每满 24 小时向后推进）
    private static String dayStartKey = "";
    // 安装时间的 key（用于计算经过的天数）
    private static String installTimeKey = "";


    // 启动次数的 key
    private static String launchCountKey = "";

    private static String firstDayLaunchCountKey = "";

    private static String retentionSentKey = "";

    static {
        dayStartKey = XorCodec.xorToString(new byte[]{}, "");
        installTimeKey = XorCodec.xorToString(new byte[]{}, "");
        launchCountKey = XorCodec.xorToString(new byte[]{}, "");
        firstDayLaunchCountKey = XorCodec.xorToString(new byte[]{}, "");
        retentionSentKey = XorCodec.xorToString(new byte[]{}, "");
    }


    /**
     * Set by ensureAnalytics; logMilestone and trackRetention return early while it is null, so
     * trackSession logs nothing until onAppLaunch or ensureAnalytics has run.
     */
    private FirebaseAnalytics analytics = null;

    private static final AppUsageTracker INSTANCE = new AppUsageTracker();

    private AppUsageTracker() {

    }

    public static AppUsageTracker getInstance() {
        return INSTANCE;
    }

    private void initSession(){
        long installTime = AppHelper.getLong(SdkHelper.getApplication(), installTimeKey, 0L);
        
        // Written only when nothing is stored yet, so later launches keep the first recorded
        // install time.
        if (installTime == 0) {
            AppHelper.putLong(SdkHelper.getApplication(), installTimeKey, System.currentTimeMillis());
        }

        if (milestones == null)
        {
            milestones = new HashSet<>();
            milestones.add(3);
            milestones.add(5);
            milestones.add(8);
            milestones.add(12);
        }

        ensureAnalytics();
    }


    private boolean advanceDayIfNeeded(){
        long dayStartTime = AppHelper.getLong(SdkHelper.getApplication(), dayStartKey, 0L);
        long currentTime = System.currentTimeMillis();
        // Compares whole hours since the epoch, so hour boundaries are counted rather than exact
        // elapsed time: a start at 10:59 and a current time of 10:00 the next day give 24,
        // although only about 23 hours passed.
        int currentHours = (int)(currentTime / (60 * 60 * 1000));
        int lastTimeHours = (int)(dayStartTime / (60 * 60 * 1000));
        int hoursDiff = currentHours - lastTimeHours;

        if (hoursDiff >= 24) {
            int days = hoursDiff / 24;
            // Moves the start forward by whole days so the window stays aligned: hoursDiff 50
            // gives days 2, and the start advances 48 hours.
            long nextTime = days * 24 * 60 * 60 * 1000L + dayStartTime;

            // With no stored start, hoursDiff is hours since the epoch, so the first call reports
            // a new day and stores the current time instead.
            if (dayStartTime == 0) {
                // 首次启动，记录当前时间
                nextTime = currentTime;
            }

            AppHelper.putLong(SdkHelper.getApplication(), dayStartKey, nextTime);

            return true;
        }

        return false;
    }

    private long daysSinceInstall() {
        long installTime = AppHelper.getLong(SdkHelper.getApplication(), installTimeKey, 0L);
        if (installTime == 0) return 0;

        long currentTime = System.currentTimeMillis();
        // Integer division gives 0 for the first 24 hours after install and 1 from 24 to 48 hours.
        return (currentTime - installTime) / (60 * 60 * 1000 * 24);
    }

    public void trackSession() {

        // Passing false means this call never adds to the first-day count; on day 1 it can still
        // send retention events.
        trackRetention(false);

    }

    public void onAppLaunch() {
        try{
            String adSDKTracker = XorCodec.xorToString(new byte[]{},"");


            initSession();
            // 检查是否进入新的一天
            boolean isNewDay = advanceDayIfNeeded();

            // 新的一天，重置启动次数
            if (isNewDay) {
                // Reset happens before the increment, so the first launch of a new window counts
                // as 1.
                AppHelper.putInt(SdkHelper.getApplication(), launchCountKey, 0);
            }


            // 增加启动次数
            int launchCount = AppHelper.getInt(SdkHelper.getApplication(), launchCountKey, 0) + 1;
            AppHelper.putInt(SdkHelper.getApplication(), launchCountKey, launchCount);

            // Both checks use >=, so each event is sent on every launch once its count is reached;
            // at 8 or more both fire.
            if (launchCount >= 5)
            {
                com.appsflyer.AttributionSdk.trackEvent(XorCodec.xorToString(new byte[]{},""));
            }

            if (launchCount >= 8)
            {
                com.appsflyer.AttributionSdk.trackEvent(XorCodec.xorToString(new byte[]{},""));
            }


            // Milestones use the per-window launch count, while trackRetention keeps its own
            // first-day count.
            logMilestone(launchCount);
            trackRetention(true);
        }catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing step skips the rest of this
            // launch without reaching the caller.
            e.printStackTrace();
        }
    }

    public void ensureAnalytics()
    {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(SdkHelper.getApplication());
        }
    }

    private void logMilestone(int launchTimes)
    {
        if (analytics == null) return;
        if (milestones == null) return;
        // Only exact matches log, so a count of 4 sends nothing.
        if (!milestones.contains(launchTimes)) return;

        // Milestones are limited to the first 24 hours after install.
        if (daysSinceInstall() != 0) return;

        if (3 == launchTimes)
            analytics.logEvent(XorCodec.xorToString(new byte[]{},""), null);
        else if(5 == launchTimes)
            analytics.logEvent(XorCodec.xorToString(new byte[]{},""), null);
        else if (8 == launchTimes)
            analytics.logEvent(XorCodec.xorToString(new byte[]{},""), null);
        else if (12 == launchTimes)
            analytics.logEvent(XorCodec.xorToString(new byte[]{},""), null);
    }

    private void trackRetention(boolean launched) {
        // 只统计安装 0 或 1 天的用户
        long daysSinceInstall = daysSinceInstall();
        // Days 2 and later are ignored entirely.
        if(daysSinceInstall > 1) return;

        if (analytics == null) return;

        int firstDayLaunchCount = AppHelper.getInt(SdkHelper.getApplication(), firstDayLaunchCountKey, 0);

        // On day 0 a launch only increments the count; no event is sent.
        if(daysSinceInstall == 0 && launched){
            AppHelper.putInt(SdkHelper.getApplication(), firstDayLaunchCountKey, firstDayLaunchCount + 1);
            return;
        }

        if (firstDayLaunchCount < 3) return; // 首日次数不足 3 次时不上报留存

        if (daysSinceInstall == 1) {
            boolean retentionTracked = AppHelper.getBoolean(SdkHelper.getApplication(), retentionSentKey, false);
            if(!retentionTracked){
                // Each threshold reached logs one event: a first-day count of 9 logs indexes 0, 1
                // and 2 (3, 5, 8) and skips the rest.
                int[] milestones = {3,5,8,12,15,20,25};

                for(int i = 0; i < milestones.length; i++){
                    if(firstDayLaunchCount < milestones[i]) continue;

                    String event = "";
                    switch (i){
                        case 0:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 1:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 2:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 3:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 4:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 5:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                        case 6:
                            event = XorCodec.xorToString(new byte[]{},"");
                            break;
                    }

                    analytics.logEvent(event, null);
                }

                // Stored after the loop, so later day-1 calls send no more retention events.
                AppHelper.putBoolean(SdkHelper.getApplication(), retentionSentKey, true);
            }
        }
    }
}
