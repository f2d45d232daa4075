package retry;

import java.util.Date;

import okhttp3.internal.http.DatesKt;

/** Stand-in for the HTTP client's date parser: hands on to okhttp3's HTTP date parsing. */
public final class g_2 {
    private g_2() {
    }

    /** The date, or null if the value is not an HTTP date. */
    public static Date a(String value) {
        return DatesKt.toHttpDateOrNull(value);
    }
}
