package com.appsflyer.events.okhttp3.internal;

import java.io.Closeable;

/** Stand-in for OkHttp 3's Util.closeQuietly, which lets null through (okhttp 4's okhttp3.internal.Util does not). */
public final class Util {
    private Util() {
    }

    /** Closes, ignoring failures; null is allowed. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            okhttp3.internal.Util.closeQuietly(closeable);
        }
    }
}
