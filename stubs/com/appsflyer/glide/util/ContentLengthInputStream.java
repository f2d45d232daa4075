package com.appsflyer.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image loader's (Glide's) length-checked stream: ending before the announced
 * content length (when one is known) is an error.
 */
public final class ContentLengthInputStream extends FilterInputStream {
    private final long length;
    private long read;

    private ContentLengthInputStream(InputStream in, long length) {
        super(in);
        this.length = length;
    }

    /**
     * Glide's stream also overrides available() to report the bytes still expected. This stub
     * leaves available() to the wrapped stream.
     */
    public static InputStream obtain(InputStream in, int contentLength) {
        return new ContentLengthInputStream(in, contentLength);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        check(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        check(n);
        return n;
    }

    private void check(int n) throws IOException {
        if (n >= 0) {
            read += n;
        } else if (length >= 0 && read < length) {
            throw new IOException("stream ended after " + read + " of " + length + " bytes");
        }
    }
}
