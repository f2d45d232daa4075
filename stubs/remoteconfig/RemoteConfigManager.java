package remoteconfig;

import config.RemoteConfig;

/**
 * Stand-in for the legacy analytics framework's remote config: an instance of its own that answers as
 * the new one's; its float value is the rate it was given.
 */
public class RemoteConfigManager extends RemoteConfig {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public float getFloatValue() {
        return rate;
    }
}
