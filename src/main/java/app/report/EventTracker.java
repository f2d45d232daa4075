/*
 * Declares the event-queueing and lifecycle operations a tracker offers; addEvent's flag requests
 * an immediate flush.
 */
package app.report;

import app.payload.ReportPayload;

public interface EventTracker {
    void addEvent(String type, ReportPayload payload, boolean highPriority);

    void onAppForeground();

    void onPause();

    void onResume();

    void resetAndFlush();

    void setSendEnabled(boolean enabled);

    void startFlushTimer();
}
