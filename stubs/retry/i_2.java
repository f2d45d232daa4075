package retry;

import ia.v_2;
import okhttp3.internal.Util;

/** Stand-in for the HTTP client's header helpers: whether a response has a body, and seconds values. */
public final class i_2 {
    private i_2() {
    }

    /** False for HEAD and, unless a length or chunked coding is given, for 1xx, 204 and 304. */
    public static boolean a(v_2 response) {
        if ("HEAD".equals(response.w().f())) {
            return false;
        }
        int code = response.B();
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = response.a("Content-Length");
        return (length != null && Util.toLongOrDefault(length, -1L) != -1L)
                || "chunked".equalsIgnoreCase(response.a("Transfer-Encoding"));
    }

    /** Seconds as an int (capped, negative as 0), or the default if the value is not a number. */
    public static int a(String value, int defaultValue) {
        return Util.toNonNegativeInt(value, defaultValue);
    }
}
