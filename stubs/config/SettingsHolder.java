package config;

/** Stand-in for the new analytics framework's settings holder: the app key and extra JSON it was given. */
public class SettingsHolder {

    private static final SettingsHolder INSTANCE = new SettingsHolder();

    public String appKey = "";
    public String extraJson = "";

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getExtraJson() {
        return extraJson;
    }
}
