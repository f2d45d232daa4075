package com.adjust.sdk;

/** Stand-in for the Adjust SDK: its device id comes from Adjust's server, which is not here, so there is none. */
public class Adjust {

    public static String getAdid() {
        return null;
    }
}
