package com.android.game;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.game";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.117";
    public static final String DEFAULT_STATUS = "off";
    public static final String DEFAULT_FLAVOR_NAME = "default";
    public static final String APP_NAME_PREFIX = "dailypro-max-";
    public static final String FLAVOR_SUFFIX = "";
    public static final int VERSION_NUMBER = 1;
    public static final String VERSION_LABEL = "1.0.117";
    public static final String TRACKING_MODE = "off";
    public static final String PRODUCT_FLAVOR = "dailypro";
    public static final String EXTRA_A = "";
    public static final String EXTRA_B = "";
}
