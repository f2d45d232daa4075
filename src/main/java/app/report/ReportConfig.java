package app.report;

import android.text.TextUtils;

/** The key that the report SDK was last started with. */
public class ReportConfig {

    /**
     * Static and unsynchronized; null until set.
     */
    private static String cachedToken;

    public static String getCachedToken() {
        return cachedToken;
    }

    public static void setCachedToken(String token) {
        cachedToken = token;
    }

    /**
     * Both null and "" count as no token.
     */
    public static boolean isTokenValid() {
        return !TextUtils.isEmpty(cachedToken);
    }
}
