package m9;

import java.io.IOException;

import okio.BufferedSource;

/** Stand-in for okio's BufferedSource: hands on to an okio.BufferedSource. */
public final class n_2 implements d_2 {
    private final BufferedSource delegate;

    public n_2(BufferedSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public long c(h_2 sink, long byteCount) throws IOException {
        return delegate.read(sink.buffer, byteCount);
    }

    @Override
    public w_2 F() {
        return new w_2(delegate.timeout());
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
