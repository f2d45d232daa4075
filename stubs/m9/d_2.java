package m9;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/** Stand-in for okio's Source: read is c, timeout is F; it is an okio.Source as well. */
public interface d_2 extends Source {
    long c(h_2 sink, long byteCount) throws IOException;

    w_2 F();

    @Override
    default long read(Buffer sink, long byteCount) throws IOException {
        return c(new h_2(sink), byteCount);
    }

    @Override
    default Timeout timeout() {
        return F();
    }
}
