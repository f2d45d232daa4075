package config;

/**
 * Stand-in for the new analytics framework's settings: the app id, the sample rate and the
 * network-optimisation flag it was given; syncing that flag has nothing to sync with here.
 */
public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    public String appId = "";
    public float sampleRate;
    public boolean netOpt;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public boolean isNetOptEnabled() {
        return netOpt;
    }

    public void syncNetOpt() {
    }
}
