package http.cache2;

import ia.b0_2;
import ia.j0_2;
import ia.t_2;
import ia.u_2;
import ia.v_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.codec.XorCodec;
import m9.h_2;
import m9.k_2;
import m9.n_2;
import m9.w_2;
import m9.z_2;
import retry.i_2;

public final class CacheInterceptor implements u_2 {
    final CacheStore cache;

    public CacheInterceptor(CacheStore cache) {
        this.cache = cache;
    }

    static boolean isEndToEndHeader(String name) {
        return !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                && !XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name);
    }

    static boolean isContentHeader(String name) {
        return XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                || XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                || XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name);
    }

    @Override // ia.u_2
    public v_2 a(u_2.a_2 chain) throws IOException {
        CacheStore cacheStore = this.cache;
        v_2 cached = cacheStore != null ? cacheStore.get(chain.B()) : null;
        long now = System.currentTimeMillis();
        CacheStrategy.StrategyFactory strategyFactory = new CacheStrategy.StrategyFactory(now, chain.B(), cached);
        CacheStrategy strategy = strategyFactory.get();
        b0_2 networkRequest = strategy.networkRequest;
        v_2 cacheResponse = strategy.cacheResponse;
        if (cacheStore != null) {
            cacheStore.trackStrategy(strategy);
        }
        if (cached != null && cacheResponse == null) {
            rc.c_2.a(cached.W());
        }
        // Neither the network nor the cache may be used: answer with 504.
        if (networkRequest == null && cacheResponse == null) {
            return new v_2.a_2()
                    .a(chain.B())
                    .a(j0_2.c)
                    .a(504)
                    .b(XorCodec.xorToString(new byte[]{}, ""))
                    .a(rc.c_2.c)
                    .b(-1L)
                    .a(System.currentTimeMillis())
                    .a();
        }
        if (networkRequest == null) {
            return cacheResponse.x().b(stripBody(cacheResponse)).a();
        }
        v_2 networkResponse;
        try {
            networkResponse = chain.a(networkRequest);
        } catch (Throwable e) {
            if (cached != null) {
                rc.c_2.a(cached.W());
            }
            throw e;
        }
        if (networkResponse == null && cached != null) {
            rc.c_2.a(cached.W());
        }
        if (cacheResponse != null) {
            if (networkResponse.B() == 304) {
                v_2 updatedResponse = cacheResponse.x()
                        .a(combineHeaders(cacheResponse.X(), networkResponse.X()))
                        .b(networkResponse.V())
                        .a(networkResponse.T())
                        .b(stripBody(cacheResponse))
                        .a(stripBody(networkResponse))
                        .a();
                networkResponse.W().close();
                cacheStore.trackConditionalCacheHit();
                cacheStore.update(cacheResponse, updatedResponse);
                return updatedResponse;
            }
            rc.c_2.a(cacheResponse.W());
        }
        v_2 response = networkResponse.x()
                .b(stripBody(cacheResponse))
                .a(stripBody(networkResponse))
                .a();
        if (cacheStore != null) {
            if (i_2.a(response) && CacheStrategy.isCacheable(response, networkRequest)) {
                return writeCacheBody(cacheStore.put(response), response);
            }
            if (yc.e_2.a(networkRequest.f())) {
                try {
                    cacheStore.remove(networkRequest);
                } catch (IOException e) {
                }
            }
        }
        return response;
    }

    private static v_2 stripBody(v_2 response) {
        return (response == null || response.W() == null) ? response : response.x().a((ia.d_2) null).a();
    }

    // Wraps the response body so that everything read from it is also written to the cache.
    private v_2 writeCacheBody(CacheRecord cacheRecord, v_2 response) throws IOException {
        if (cacheRecord == null) {
            return response;
        }
        z_2 body = cacheRecord.source();
        if (body == null) {
            return response;
        }
        n_2 source = response.W().z();
        m9.i_2 bufferedSinkBody = k_2.a(body);
        m9.d_2 cacheWritingSource = new m9.d_2() {
            boolean closed;

            @Override
            public w_2 F() {
                return source.F();
            }

            @Override
            public long c(h_2 sink, long byteCount) throws IOException {
                long read;
                try {
                    read = source.c(sink, byteCount);
                } catch (IOException e) {
                    if (!closed) {
                        closed = true;
                        cacheRecord.abort();
                    }
                    throw e;
                }
                if (read == -1L) {
                    if (!closed) {
                        closed = true;
                        bufferedSinkBody.close();
                    }
                    return -1L;
                }
                sink.a(bufferedSinkBody.G(), sink.size() - read, read);
                bufferedSinkBody.S();
                return read;
            }

            @Override
            public void close() throws IOException {
                if (!closed && !rc.c_2.a(this, 100, TimeUnit.MILLISECONDS)) {
                    closed = true;
                    cacheRecord.abort();
                }
                source.close();
            }
        };
        String contentType = response.a(XorCodec.xorToString(new byte[]{}, ""));
        long contentLength = response.W().y();
        return response.x().a(new yc.k_2(contentType, contentLength, k_2.a(cacheWritingSource))).a();
    }

    private static t_2 combineHeaders(t_2 cachedHeaders, t_2 networkHeaders) {
        t_2.a_2 result = new t_2.a_2();
        int i = 0;
        for (int size = cachedHeaders.d(); i < size; size = size) {
            String fieldName = cachedHeaders.a(i);
            String value = cachedHeaders.b(i);
            if ((!XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName) || !value.startsWith(XorCodec.xorToString(new byte[]{}, "")))
                    && (isContentHeader(fieldName) || !isEndToEndHeader(fieldName) || networkHeaders.a(fieldName) == null)) {
                rc.a_2.a.a(result, fieldName, value);
            }
            i++;
        }
        int i2 = 0;
        for (int size2 = networkHeaders.d(); i2 < size2; size2 = size2) {
            String fieldName2 = networkHeaders.a(i2);
            if (!isContentHeader(fieldName2) && isEndToEndHeader(fieldName2)) {
                rc.a_2.a.a(result, fieldName2, networkHeaders.b(i2));
            }
            i2++;
        }
        return result.a();
    }
}
