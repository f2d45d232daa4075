package com.appsflyer.glide.load;

import java.io.IOException;

/** Stand-in for the image loader's (Glide's) HTTP failure; the message carries the status code. */
public final class HttpException extends IOException {

    public HttpException(int statusCode) {
        this("", statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message + " (status " + statusCode + ")", cause);
    }
}
