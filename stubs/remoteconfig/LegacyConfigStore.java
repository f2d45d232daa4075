package remoteconfig;

/** Stand-in for the legacy analytics framework's config store: the session id and platform info it was given. */
public class LegacyConfigStore {

    private static final LegacyConfigStore INSTANCE = new LegacyConfigStore();

    public String sessionId = "";
    public String platformInfo = "";

    public static LegacyConfigStore getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPlatformInfo() {
        return platformInfo;
    }
}
