package remoteconfig;

import config.SdkSettings;

/** Stand-in for the legacy analytics framework's settings: an instance of its own, kept as the new one's. */
public class LegacyConfigReader extends SdkSettings {

    private static final LegacyConfigReader INSTANCE = new LegacyConfigReader();

    public static LegacyConfigReader getInstance() {
        return INSTANCE;
    }
}
