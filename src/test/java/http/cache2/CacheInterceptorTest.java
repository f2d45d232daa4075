/*
 * Runs CacheInterceptor in a two-step interceptor chain, where the second step is a fake network
 * that counts calls and records the request it got. The fake cache holds a single GET entry. put
 * replaces that entry and collects the body bytes in a buffer, remove clears it, and update
 * records the merged response. The tests cover a fresh hit, revalidation with a 304 merge, writing
 * to the cache after a miss, invalidation by POST, and a 504 for only-if-cached with no entry.
 */
package http.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;
import okhttp3.internal.http.RealResponseBody;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import com.appsflyer.events.okhttp3.internal.http.RealInterceptorChain;

public class CacheInterceptorTest {
    /**
     * Forwards every write into the given buffer, so the cached body can be read back from
     * written.
     */
    static final class MemorySink extends ForwardingSink {
        MemorySink(Buffer buffer) {
            super(buffer);
        }
    }

    final Request get = new Request.Builder().url("http://localhost/a").build();
    final Buffer written = new Buffer();
    /**
     * The single cached response; put replaces it and remove sets it to null.
     */
    Response entry;
    /**
     * The response handed to update after a 304 merge.
     */
    Response updated;
    Response networkReply;
    Request sent;
    /**
     * How many times the fake network step ran.
     */
    int networkCalls;

    // An in-memory cache: one entry, for GET only; put keeps the response and collects the body bytes.
    final CacheStore store = new CacheStore() {
        public Response get(Request request) {
            return "GET".equals(request.method()) ? entry : null;
        }

        public CacheRecord put(Response response) {
            entry = response;
            return new CacheRecord() {
                public void abort() {
                    // Aborting discards any body bytes collected so far.
                    written.clear();
                }

                public Sink body() {
                    return new MemorySink(written);
                }
            };
        }

        public void remove(Request request) {
            entry = null;
        }

        public void update(Response cached, Response network) {
            updated = network;
        }

        public void trackConditionalCacheHit() {
        }

        public void trackStrategy(CacheStrategy strategy) {
        }
    };

    /**
     * Header names and values come in pairs, added leniently so that an empty name is accepted.
     * Send and receive times are both now, so the age is 0. The body is always the 5-byte "hello".
     */
    Response response(int code, String... headers) {
        Headers.Builder h = new Headers.Builder();
        for (int i = 0; i < headers.length; i += 2) {
            Internal.addHeaderLenient(h, headers[i], headers[i + 1]);
        }
        long now = System.currentTimeMillis();
        return new Response.Builder().request(get).protocol(Protocol.HTTP_1_1).code(code).message("x").headers(h.build())
                .sentRequestAtMillis(now).receivedResponseAtMillis(now)
                .body(new RealResponseBody(null, 5, new Buffer().writeUtf8("hello"))).build();
    }

    Response run(Request request) throws IOException {
        // The fake network step returns whatever networkReply holds at the time of the call, which
        // is null if nothing was set.
        return new RealInterceptorChain(List.of(new CacheInterceptor(store), chain -> {
            networkCalls++;
            sent = chain.request();
            return networkReply;
        }), 0, request, null, null, null).proceed(request);
    }

    static String body(Response response) throws IOException {
        return Okio.buffer(response.body().source()).readUtf8();
    }

    @Test
    public void freshCachedResponseIsServedWithoutNetwork() throws IOException {
        // With max-age=60 and an age of 0, the entry is fresh and served as it is.
        entry = response(200, "Cache-Control", "max-age=60");
        Response result = run(get);
        assertEquals(0, networkCalls);
        assertEquals("hello", body(result));
    }

    @Test
    public void staleResponseWithValidatorIsRevalidatedAnd304MergesHeaders() throws IOException {
        // The validator headers' names are hidden (""): a header under "" is read as the served date.
        String served = "Thu, 01 Jan 2015 00:00:00 GMT";
        // max-age=0 makes the entry stale at once, and the header under "" serves as its
        // validator.
        entry = response(200, "Cache-Control", "max-age=0", "", served, "X-Old", "a", "X-Both", "old");
        networkReply = response(304, "X-Both", "new", "X-Net", "n");
        Response result = run(get);
        // The conditional request sends the served date back under that same header name.
        assertEquals(served, sent.header(""));
        assertEquals(200, result.code());
        assertEquals("a", result.header("X-Old"));
        // For a header both responses have, the 304's value wins; headers only in the cached entry
        // stay.
        assertEquals("new", result.header("X-Both"));
        assertEquals("n", result.header("X-Net"));
        assertNull(result.header(""));
        // The merged response is what gets written back through update.
        assertSame(result, updated);
        // A 304 has no body, so the body comes from the cached entry.
        assertEquals("hello", body(result));

        // Without any validator the stale entry is not used at all.
        entry = response(200, "Cache-Control", "max-age=0");
        networkReply = response(200);
        run(get);
        // The request went out unconditional.
        assertNull(sent.header(""));
    }

    @Test
    public void uncachedGetGoesToNetworkAndIsWrittenToCache() throws IOException {
        networkReply = response(200, "Cache-Control", "max-age=60");
        Response result = run(get);
        assertEquals(1, networkCalls);
        assertEquals("hello", body(result));
        // The body bytes were copied into the cache buffer as the caller read them.
        assertEquals("hello", written.readUtf8());
        assertEquals(200, entry.code());
    }

    @Test
    public void unsafeMethodInvalidatesTheEntry() throws IOException {
        entry = response(200, "Cache-Control", "max-age=60");
        networkReply = response(201);
        run(new Request.Builder().url("http://localhost/a").method("POST", okhttp3.RequestBody.create(new byte[0])).build());
        assertEquals(1, networkCalls);
        // A POST removes the cached entry for its URL.
        assertNull(entry);
    }

    @Test
    public void onlyIfCachedWithoutCacheGives504() throws IOException {
        // FORCE_CACHE means only-if-cached. With no entry, the interceptor answers 504 itself.
        Response result = run(new Request.Builder().url("http://localhost/a").cacheControl(CacheControl.FORCE_CACHE).build());
        assertEquals(504, result.code());
        assertEquals(0, networkCalls);
    }
}
