package app.report;

import app.payload.ReportCallback;

public interface EventTracker {
    void addEvent(String type, ReportCallback payload, boolean highPriority);

    void onAppForeground();

    void onPause();

    void onResume();

    void resetAndFlush();

    void setSendEnabled(boolean enabled);

    void startFlushTimer();
}
