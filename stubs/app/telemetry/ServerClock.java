package app.telemetry;

import android.os.SystemClock;

/** Stand-in for the new analytics framework's clock: milliseconds since the framework started. */
public class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    private final long start = SystemClock.elapsedRealtime();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long elapsedMs() {
        return SystemClock.elapsedRealtime() - start;
    }
}
