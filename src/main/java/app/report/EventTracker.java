package app.report;

import app.payload.ReportCallback;

public interface EventTracker {
    void addEvent(String str, ReportCallback reportCallback, boolean z);

    void onAppForeground();

    void onPause();

    void onResume();

    void resetAndFlush();

    void setSendEnabled(boolean z);

    void startFlushTimer();
}
