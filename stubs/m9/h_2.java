package m9;

import okio.Buffer;

/** Stand-in for okio's Buffer: hands on to okio.Buffer. */
public final class h_2 {
    final Buffer buffer;

    public h_2(Buffer buffer) {
        this.buffer = buffer;
    }

    /** Copies byteCount bytes from offset into out, leaving this buffer as it is. */
    public h_2 a(h_2 out, long offset, long byteCount) {
        buffer.copyTo(out.buffer, offset, byteCount);
        return this;
    }

    public long size() {
        return buffer.size();
    }
}
