package com.appsflyer.glide.util;

import android.os.SystemClock;

/** Stand-in for the image loader's (Glide's) log timer. */
public final class LogTime {

    private LogTime() {
    }

    /** The current time in nanoseconds. */
    public static long getLogTime() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /** Milliseconds passed since {@code start}, taken from {@link #getLogTime()}. */
    public static double getElapsedMillis(long start) {
        return (getLogTime() - start) / 1_000_000d;
    }
}
