package com.appsflyer.glide.util;

import android.os.SystemClock;

/** Stand-in for the image loader's (Glide's) log timer. */
public final class m_2 {

    private m_2() {
    }

    /** The current time in nanoseconds. */
    public static long a() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /** Milliseconds passed since {@code start}, taken from {@link #a()}. */
    public static double a(long start) {
        return (a() - start) / 1_000_000d;
    }
}
