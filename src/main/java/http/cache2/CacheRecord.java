package http.cache2;

import java.io.IOException;

import m9.z_2;

public interface CacheRecord {
    void abort();

    z_2 source() throws IOException;
}
