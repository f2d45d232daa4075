package m9;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSink;

/** Stand-in for okio's BufferedSink: hands on to an okio.BufferedSink. */
public final class i_2 implements Closeable {
    private final BufferedSink delegate;

    i_2(BufferedSink delegate) {
        this.delegate = delegate;
    }

    /** The sink's own buffer. */
    public h_2 G() {
        return new h_2(delegate.getBuffer());
    }

    /** Writes the complete segments of the buffer on to the underlying sink. */
    public i_2 S() throws IOException {
        delegate.emitCompleteSegments();
        return this;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
