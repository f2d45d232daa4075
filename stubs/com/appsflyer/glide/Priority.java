package com.appsflyer.glide;

/** Stand-in for the image loader's (Glide's) load priority. */
public enum Priority {
    /**
     * Glide also has IMMEDIATE, HIGH and LOW.
     */
    NORMAL
}
