package yc;

import ia.d_2;
import m9.n_2;

/** Stand-in for the HTTP client's response body over a source (the content type is not read here). */
public final class k_2 extends d_2 {
    private final long contentLength;
    private final n_2 source;

    public k_2(String contentType, long contentLength, n_2 source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public n_2 z() {
        return source;
    }

    @Override
    public long y() {
        return contentLength;
    }
}
