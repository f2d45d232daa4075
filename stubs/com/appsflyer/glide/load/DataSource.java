package com.appsflyer.glide.load;

/** Stand-in for the image loader's (Glide's) data source kind; {@code b} is a remote source. */
public enum DataSource {
    b
}
