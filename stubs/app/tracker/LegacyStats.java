package app.tracker;

import app.telemetry.ServerClock;

/** Stand-in for the legacy analytics framework's clock: milliseconds since it started, as the new one's. */
public class LegacyStats extends ServerClock {

    private static final LegacyStats INSTANCE = new LegacyStats();

    public static LegacyStats getInstance() {
        return INSTANCE;
    }
}
