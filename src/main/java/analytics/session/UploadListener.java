/*
 * Callbacks UploadClient invokes for sessions, ticks and activity usage; times are milliseconds on
 * its getElapsedTime clock, and durations are differences on it.
 */
package analytics.session;

import android.app.Activity;

public interface UploadListener {
    void onSessionStart();

    void onSessionEnd(String sessionId, long sessionStartTime, long duration);

    void onTick(String sessionId, long sessionStartTime, long tickStart, long duration);

    void onActivityUsage(String sessionId, long sessionStartTime, String name, long beginTime, long duration);

    void onPaused();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
