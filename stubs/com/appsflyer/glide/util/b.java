package com.appsflyer.glide.util;

/** Stand-in for the image loader's (Glide's) argument checks. */
public final class b {

    private b() {
    }

    public static <T> T a(T arg) {
        return a(arg, "");
    }

    public static <T> T a(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
