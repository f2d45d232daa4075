package com.appsflyer.glide.util;

/** Stand-in for the image loader's (Glide's) argument checks. */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        // Empty message, unlike Glide's default one.
        return checkNotNull(arg, "");
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
