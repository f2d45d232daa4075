package rc;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import ia.d_2;
import m9.n_2;
import okhttp3.internal.Util;
import okio.Buffer;

/** Stand-in for the HTTP client's internal utilities: hands on to okhttp3.internal.Util. */
public final class c_2 {
    /** An empty response body. */
    public static final d_2 c = new yc.k_2(null, 0L, new n_2(new Buffer()));

    private c_2() {
    }

    /** Closes, ignoring failures; null is allowed. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            Util.closeQuietly(closeable);
        }
    }

    /** Reads the source to its end within the timeout; true if it got there. */
    public static boolean a(m9.d_2 source, int timeout, TimeUnit unit) {
        return Util.discard(source, timeout, unit);
    }
}
