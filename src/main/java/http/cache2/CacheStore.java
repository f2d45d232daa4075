/*
 * Storage used by CacheInterceptor: get reads an entry, put opens a CacheRecord, update and remove
 * change entries, and the two track methods count outcomes.
 */
package http.cache2;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface CacheStore {
    Response get(Request request) throws IOException;

    CacheRecord put(Response response) throws IOException;

    void remove(Request request) throws IOException;

    void update(Response cached, Response network);

    void trackConditionalCacheHit();

    void trackStrategy(CacheStrategy strategy);
}
