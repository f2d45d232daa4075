package com.appsflyer;

/** Stand-in for the SDK's constants: the tag array it hands to the app (none here). */
public class SdkConstants {
    public static String[] tags = {};
}
