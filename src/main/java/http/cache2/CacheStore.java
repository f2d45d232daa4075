package http.cache2;

import ia.b0_2;
import ia.v_2;

import java.io.IOException;

public interface CacheStore {
    v_2 get(b0_2 request) throws IOException;

    CacheRecord put(v_2 response) throws IOException;

    void remove(b0_2 request) throws IOException;

    void update(v_2 cached, v_2 network);

    void trackConditionalCacheHit();

    void trackStrategy(CacheStrategy strategy);
}
