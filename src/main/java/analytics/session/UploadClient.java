/*
 * Tracks app foreground sessions from activity lifecycle callbacks and reports session start and
 * end, periodic ticks and per-activity time to an UploadListener. start() registers a broadcast
 * receiver and the lifecycle callbacks, begins a session and posts tickTask on the handler from
 * AppContext.getMainHandler(), and each tick reschedules itself every intervalSeconds. All times
 * come from getElapsedTime, a wall-clock base advanced by monotonic elapsed time. The
 * sessionActive flag is shared by the tick chain, activity usage reports and endSession: it is
 * cleared when the started-activity count reaches zero or on one broadcast action, and the next
 * resume begins a session again.
 */
package analytics.session;

import static app.codec.XorCodec.xorToString;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.report.AnalyticsFacade;
import app.report.AppContext;
import app.report.AppUtils;
import app.util2.EventTracker;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UploadClient {

    private final String tag = xorToString(new byte[]{}, "");
    private boolean logEnabled = false;
    /**
     * Starts true; while false, ticks stop rescheduling, usage reports are dropped and endSession
     * does nothing.
     */
    private boolean sessionActive = true;

    /**
     * When true, startSession mints a new sessionId and sessionStartTime; when false the current
     * id continues across the restart.
     */
    private boolean newSession = true;
    private boolean paused = false;
    private boolean trackingEnabled = false;
    private long sessionStartElapsed = 0L;
    private long elapsedBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();
    private UploadListener listener;
    private List<Activity> activityStack = null;
    /**
     * Activities started but not yet stopped; the session ends when this falls back to zero.
     */
    private int startedCount = 0;

    private String sessionId = xorToString(new byte[]{}, "");
    private long sessionStartTime = 0L;
    private final Random random = new Random();
    /**
     * Start of the current tick interval; onTick reports now minus this and then advances it.
     */
    private long lastTickElapsed = 0L;
    /**
     * Tick period, also used in checkSessionTimeout as a gap of interval plus 10 s, which is
     * 40,000 ms by default.
     */
    private long intervalSeconds = 30L;
    private Activity currentActivity;
    private ActionReceiver receiver;
    /**
     * Activity class name to the time it was resumed, consumed when that activity pauses.
     */
    private final Map<String, Long> resumeTimes = new LinkedHashMap<>();

    /**
     * Wall time at the last resetTimeBase plus monotonic time since then, so later clock changes
     * don't skew durations: base 1,000,000 with 5,000 ms elapsed returns 1,005,000.
     */
    private long getElapsedTime() {
        return wallClockBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    private void resetTimeBase() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    /**
     * Returns null for a null or empty stack, otherwise the last element.
     */
    private Activity getTopActivity() {
        if (activityStack == null || activityStack.size() <= 0) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    private void clearState() {
        // no-op
    }

    private void setupLifecycle(Application app) {
        // no-op
    }

    /**
     * Removing first keeps at most one pending tickTask from this path; handler exceptions are
     * swallowed so a tick failure never reaches callers.
     */
    private void scheduleTick() {
        try {
            AppContext.getMainHandler().removeCallbacks(tickTask);
        } catch (Exception e) {
        }
        try {
            AppContext.getMainHandler().postDelayed(tickTask, intervalSeconds * 1000L);
        } catch (Exception e) {
        }
    }

    /**
     * Returning without rescheduling ends the tick chain until startSession calls scheduleTick
     * again.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!UploadClient.this.sessionActive) {
                return;
            }
            UploadClient.this.onTick();
        }
    };

    private void beginSession() {
        logMessage(xorToString(new byte[]{}, "") + sessionStartElapsed);
        if (listener != null) {
            listener.onSessionStart();
        }
        startSession();
    }

    private void checkSessionTimeout() {
        // With the default 30 s interval, a gap over 40,000 ms since the last tick forces a new
        // session id.
        if (getElapsedTime() - lastTickElapsed > (intervalSeconds + 10L) * 1000L) {
            newSession = true;
            startSession();
        }
    }

    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                logMessage(xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logMessage(xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Stores the pause wall time through AppUtils so the next resume can measure how
                // long the app was away.
                try {
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }
                    xorToString(new byte[]{}, "");
                    xorToString(new byte[]{}, "");
                    AppUtils.setLong(AppContext.getAppContext(), xorToString(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }
                String className = activity.getComponentName().getClassName();
                logMessage(xorToString(new byte[]{}, "") + className);
                // Reports this activity's time since resume, and the onTick inside also restarts
                // the tick timer.
                recordActivityExit(className);
                if (listener != null) {
                    listener.onPaused();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    if (listener != null) {
                        listener.onActivityResumed(activity);
                    }
                    xorToString(new byte[]{}, "");
                    xorToString(new byte[]{}, "");
                    // A missing stored value defaults to 0, making elapsed huge, so the first
                    // resume counts as a new session.
                    long pausedMs = AppUtils.getLong(AppContext.getAppContext(), xorToString(new byte[]{}, ""), 0L);
                    long elapsed = System.currentTimeMillis() - pausedMs;
                    xorToString(new byte[]{}, "");
                    String foreground = xorToString(new byte[]{}, "") + elapsed;
                    // Defaults to continuing the session; only an absence over 30,000 ms sets it
                    // back, e.g. paused at 100,000 and resumed at 145,000 gives 45,000.
                    newSession = false;
                    if (elapsed > 30000L) {
                        AnalyticsFacade.trackMapEventFull(xorToString(new byte[]{}, ""), null, true, false);
                        // Re-stamps the stored time so the same absence isn't counted again.
                        AppUtils.setLong(AppContext.getAppContext(), xorToString(new byte[]{}, ""), System.currentTimeMillis());
                        try {
                            EventTracker.logSession(AppContext.getAppContext(), xorToString(new byte[]{}, ""));
                            xorToString(new byte[]{}, "");
                            xorToString(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        newSession = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String className = activity.getComponentName().getClassName();
                logMessage(xorToString(new byte[]{}, "") + className);
                // Needed by recordActivityExit when this activity later pauses.
                resumeTimes.put(className, getElapsedTime());
                // Restarts a session ended by the last stop; newSession set above decides whether
                // the old id is kept.
                if (!sessionActive) {
                    beginSession();
                }
                checkSessionTimeout();
                // Clamps the count so an unmatched stop can't leave it negative.
                if (startedCount < 0) {
                    startedCount = 0;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logMessage(xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                logMessage(xorToString(new byte[]{}, "")
                        + activity.getComponentName().getClassName());
                startedCount--;
                if (startedCount == 0) {
                    // The last visible activity stopped, so the session is closed.
                    endSession(xorToString(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * Static, so once any instance has started, later start calls on any instance only log an
     * error.
     */
    private static boolean started = false;

    /**
     * Seeds from wall plus elapsed time; the id is the start time followed by a number from 0 to
     * 999, e.g. start 1005000 and 42 give "100500042". lastTickElapsed is reset, so a following
     * timeout check can't fire.
     */
    private void startSession() {
        sessionStartElapsed = getElapsedTime();
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (newSession) {
            sessionId = "" + sessionStartElapsed + random.nextInt(1000);
            sessionStartTime = sessionStartElapsed;
        }
        lastTickElapsed = sessionStartElapsed;
        sessionActive = true;
        scheduleTick();
    }

    /**
     * Runs once per process; the application context must be an Application because it is cast to
     * one for the lifecycle callbacks.
     */
    public void start(Context context, UploadListener listener) {
        if (started) {
            Log.e(tag, xorToString(new byte[]{}, ""));
            return;
        }
        resetTimeBase();
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(xorToString(new byte[]{}, ""));
        filter.addAction(xorToString(new byte[]{}, ""));
        filter.addAction(xorToString(new byte[]{}, ""));
        context.getApplicationContext().registerReceiver(receiver, filter);
        Application app = (Application) context.getApplicationContext();
        logEnabled = isDebuggable(context);
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<>();
        this.listener = listener;
        // Starts the first session before callbacks are registered, so the first resume sees
        // sessionActive true and doesn't begin again.
        beginSession();
        registerLifecycleCallbacks(app);
        AppContext.getMainHandler().postDelayed(tickTask, intervalSeconds * 1000L);
        started = true;
    }

    /**
     * Idempotent through sessionActive; duration is measured from the latest startSession, and the
     * flag is cleared even with no listener.
     */
    private void endSession(String reason) {
        if (!sessionActive) {
            return;
        }
        long now = getElapsedTime();
        if (listener != null) {
            long duration = now - sessionStartElapsed;
            logMessage(xorToString(new byte[]{}, "") + reason
                    + xorToString(new byte[]{}, "") + duration);
            listener.onSessionEnd(sessionId, sessionStartTime, duration);
        }
        sessionActive = false;
    }

    private void recordActivityExit(String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                // If the class was never recorded, remove returns null and unboxing throws, which
                // is caught and skips the report while onTick still runs.
                long start = resumeTimes.remove(className);
                long duration = getElapsedTime() - start;
                if (listener != null) {
                    notifyActivityUsage(sessionId, sessionStartTime, className, start, duration);
                }
            }
        } catch (Exception e) {
        }
        onTick();
    }

    /**
     * Drops the report when the session has ended; the caller has already checked that listener is
     * set.
     */
    private void notifyActivityUsage(String sessionId, long sessionStartTime,
                                     String activityName, long start, long duration) {
        if (!sessionActive) {
            return;
        }
        listener.onActivityUsage(sessionId, sessionStartTime, activityName, start, duration);
    }

    /**
     * Reports the interval since lastTickElapsed and moves it forward only when a listener exists;
     * it reschedules even after an exception, but tickTask stops the chain once the session is
     * inactive.
     */
    private void onTick() {
        xorToString(new byte[]{}, "");
        try {
            long now = getElapsedTime();
            if (listener != null) {
                long duration = now - lastTickElapsed;
                listener.onTick(sessionId, sessionStartTime, lastTickElapsed, duration);
                lastTickElapsed = now;
                String tickMsg = xorToString(new byte[]{}, "") + duration;
            }
        } catch (Exception e) {
            Log.e(tag, xorToString(new byte[]{}, ""));
            e.printStackTrace();
        }
        scheduleTick();
    }

    private boolean isDebuggable(Context context) {
        // True when the app's FLAG_DEBUGGABLE bit is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void logMessage(String message) {
        if (!logEnabled) {
        }
    }

    /**
     * Returns false for a null or empty stack instead of calling remove.
     */
    private boolean removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.remove(activity);
        }
        return false;
    }

    /**
     * Dispatches on the intent action; the second matched action flushes a final tick if the
     * session is active and then marks it inactive, halting ticks until the next resume.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (xorToString(new byte[]{}, "").equals(action)) {
                xorToString(new byte[]{}, "");
                xorToString(new byte[]{}, "");
            } else if (xorToString(new byte[]{}, "").equals(action)) {
                xorToString(new byte[]{}, "");
                xorToString(new byte[]{}, "");
                if (sessionActive) {
                    onTick();
                }
                sessionActive = false;
            } else {
                xorToString(new byte[]{}, "").equals(action);
            }
        }
    }
}
