package yc;

import okhttp3.internal.http.HttpMethod;

/** Stand-in for the HTTP client's method rules: hands on to okhttp3.internal.http.HttpMethod. */
public final class e_2 {
    private e_2() {
    }

    /** Whether a request with this method invalidates the cached entry. */
    public static boolean a(String method) {
        return HttpMethod.INSTANCE.invalidatesCache(method);
    }
}
