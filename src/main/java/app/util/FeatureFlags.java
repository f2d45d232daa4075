package app.util;

public class FeatureFlags {
    private static boolean enabled = false;

    public static void setEnabled(boolean on) { enabled = on; }

    public static void logTrace(String tag, String message) {
        // No output is written; the flag is only read.
        boolean on = enabled;
    }

    public static boolean isEnabled() { return enabled; }

    public static void logDebug(String tag, String message) {
        // No output is written; the flag is only read.
        boolean on = enabled;
    }

}
