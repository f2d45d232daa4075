/*
 * Handle for one cache write: body supplies the sink, and abort drops the entry.
 */
package http.cache2;

import java.io.IOException;

import okio.Sink;

public interface CacheRecord {
    void abort();

    Sink body() throws IOException;
}
