package http.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import ia.b0_2;
import ia.j0_2;
import ia.t_2;
import ia.v_2;
import m9.n_2;
import m9.z_2;
import okhttp3.CacheControl;
import okhttp3.Request;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import com.appsflyer.events.okhttp3.internal.http.RealInterceptorChain;

public class CacheInterceptorTest {
    static final class MemorySink extends ForwardingSink implements z_2 {
        MemorySink(Buffer buffer) {
            super(buffer);
        }
    }

    final b0_2 get = new b0_2(new Request.Builder().url("http://localhost/a").build());
    final Buffer written = new Buffer();
    v_2 entry;
    v_2 updated;
    v_2 networkReply;
    b0_2 sent;
    int networkCalls;

    // An in-memory cache: one entry, for GET only; put keeps the response and collects the body bytes.
    final CacheStore store = new CacheStore() {
        public v_2 get(b0_2 request) {
            return "GET".equals(request.f()) ? entry : null;
        }

        public CacheRecord put(v_2 response) {
            entry = response;
            return new CacheRecord() {
                public void abort() {
                    written.clear();
                }

                public z_2 source() {
                    return new MemorySink(written);
                }
            };
        }

        public void remove(b0_2 request) {
            entry = null;
        }

        public void update(v_2 cached, v_2 network) {
            updated = network;
        }

        public void trackConditionalCacheHit() {
        }

        public void trackStrategy(CacheStrategy strategy) {
        }
    };

    v_2 response(int code, String... headers) {
        t_2.a_2 h = new t_2.a_2();
        for (int i = 0; i < headers.length; i += 2) {
            rc.a_2.a.a(h, headers[i], headers[i + 1]);
        }
        long now = System.currentTimeMillis();
        return new v_2.a_2().a(get).a(j0_2.c).a(code).b("x").a(h.a()).b(now).a(now)
                .a(new yc.k_2(null, 5, new n_2(new Buffer().writeUtf8("hello")))).a();
    }

    v_2 run(b0_2 request) throws IOException {
        return new RealInterceptorChain(List.of(new CacheInterceptor(store), chain -> {
            networkCalls++;
            sent = chain.B();
            return networkReply;
        }), 0, request, null, null, null).a(request);
    }

    static String body(v_2 response) throws IOException {
        return Okio.buffer(response.W().z()).readUtf8();
    }

    @Test
    public void freshCachedResponseIsServedWithoutNetwork() throws IOException {
        entry = response(200, "Cache-Control", "max-age=60");
        v_2 result = run(get);
        assertEquals(0, networkCalls);
        assertEquals("hello", body(result));
    }

    @Test
    public void staleResponseWithValidatorIsRevalidatedAnd304MergesHeaders() throws IOException {
        // The validator headers' names are hidden (""): a header under "" is read as the served date.
        String served = "Thu, 01 Jan 2015 00:00:00 GMT";
        entry = response(200, "Cache-Control", "max-age=0", "", served, "X-Old", "a", "X-Both", "old");
        networkReply = response(304, "X-Both", "new", "X-Net", "n");
        v_2 result = run(get);
        assertEquals(served, sent.a(""));
        assertEquals(200, result.B());
        assertEquals("a", result.a("X-Old"));
        assertEquals("new", result.a("X-Both"));
        assertEquals("n", result.a("X-Net"));
        assertNull(result.a(""));
        assertSame(result, updated);
        assertEquals("hello", body(result));

        // Without any validator the stale entry is not used at all.
        entry = response(200, "Cache-Control", "max-age=0");
        networkReply = response(200);
        run(get);
        assertNull(sent.a(""));
    }

    @Test
    public void uncachedGetGoesToNetworkAndIsWrittenToCache() throws IOException {
        networkReply = response(200, "Cache-Control", "max-age=60");
        v_2 result = run(get);
        assertEquals(1, networkCalls);
        assertEquals("hello", body(result));
        assertEquals("hello", written.readUtf8());
        assertEquals(200, entry.B());
    }

    @Test
    public void unsafeMethodInvalidatesTheEntry() throws IOException {
        entry = response(200, "Cache-Control", "max-age=60");
        networkReply = response(201);
        run(new b0_2(new Request.Builder().url("http://localhost/a").method("POST", okhttp3.RequestBody.create(new byte[0])).build()));
        assertEquals(1, networkCalls);
        assertNull(entry);
    }

    @Test
    public void onlyIfCachedWithoutCacheGives504() throws IOException {
        v_2 result = run(new b0_2(new Request.Builder().url("http://localhost/a").cacheControl(CacheControl.FORCE_CACHE).build()));
        assertEquals(504, result.B());
        assertEquals(0, networkCalls);
    }
}
