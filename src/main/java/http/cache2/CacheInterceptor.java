/*
 * Serves HTTP responses from a CacheStore inside an OkHttp interceptor chain and writes network
 * responses back into it. Each call reads any stored response and asks
 * CacheStrategy.StrategyFactory whether to use the network, the cache or both. It then answers
 * locally, forwards the request, or merges a 304 reply into the stored copy. Cacheable network
 * bodies are copied into a CacheRecord as the caller reads them, and methods that invalidate
 * caches remove the stored entry.
 */
package http.cache2;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import app.codec.XorCodec;
import com.appsflyer.events.okhttp3.internal.Util;
import okhttp3.internal.Internal;
import okhttp3.internal.http.ExchangeCodec;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public final class CacheInterceptor implements Interceptor {
    /**
     * May be null, in which case nothing is read or stored. The 304 branch needs no check, because
     * a cache response can only come from a stored one.
     */
    final CacheStore cache;

    public CacheInterceptor(CacheStore cache) {
        this.cache = cache;
    }

    /**
     * Compares case-insensitively against eight XorCodec-derived names. Returns false for any of
     * them and true for every other name.
     */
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

    /**
     * True only for one of three XorCodec-derived names, compared case-insensitively. A 304 merge
     * never takes these headers from the network reply.
     */
    static boolean isContentHeader(String name) {
        return XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                || XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name)
                || XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(name);
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        CacheStore cacheStore = this.cache;
        // The stored candidate is read first. If the strategy rejects it, its body is closed just
        // below so the store's resources are released.
        Response cached = cacheStore != null ? cacheStore.get(chain.request()) : null;
        long now = System.currentTimeMillis();
        CacheStrategy.StrategyFactory strategyFactory = new CacheStrategy.StrategyFactory(now, chain.request(), cached);
        CacheStrategy strategy = strategyFactory.get();
        Request networkRequest = strategy.networkRequest;
        Response cacheResponse = strategy.cacheResponse;
        if (cacheStore != null) {
            // Reported before any early return, so 504 answers and cache-only answers are counted
            // too.
            cacheStore.trackStrategy(strategy);
        }
        if (cached != null && cacheResponse == null) {
            Util.closeQuietly(cached.body());
        }
        // Neither the network nor the cache may be used: answer with 504.
        if (networkRequest == null && cacheResponse == null) {
            return new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
                    .message(XorCodec.xorToString(new byte[]{}, ""))
                    .body(okhttp3.internal.Util.EMPTY_RESPONSE)
                    .sentRequestAtMillis(-1L)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build();
        }
        // Cache-only answer: the returned response records a body-less copy of itself as its
        // cacheResponse.
        if (networkRequest == null) {
            return cacheResponse.newBuilder().cacheResponse(stripBody(cacheResponse)).build();
        }
        Response networkResponse;
        try {
            // On any failure the stored body is closed before the exception is rethrown, so a
            // failed network call does not leak it.
            networkResponse = chain.proceed(networkRequest);
        } catch (Throwable e) {
            if (cached != null) {
                Util.closeQuietly(cached.body());
            }
            throw e;
        }
        if (networkResponse == null && cached != null) {
            Util.closeQuietly(cached.body());
        }
        // Conditional path: a 304 keeps the stored body but takes the merged headers and the
        // network timing. Any other code closes the stored body and falls through to the network
        // reply.
        if (cacheResponse != null) {
            if (networkResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                Response updatedResponse = cacheResponse.newBuilder()
                        .headers(combineHeaders(cacheResponse.headers(), networkResponse.headers()))
                        .sentRequestAtMillis(networkResponse.sentRequestAtMillis())
                        .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis())
                        .cacheResponse(stripBody(cacheResponse))
                        .networkResponse(stripBody(networkResponse))
                        .build();
                // The 304 reply's own body is closed, because the stored body is the one returned.
                networkResponse.body().close();
                cacheStore.trackConditionalCacheHit();
                cacheStore.update(cacheResponse, updatedResponse);
                return updatedResponse;
            }
            Util.closeQuietly(cacheResponse.body());
        }
        // The attached cache and network copies have no bodies, so only the returned response owns
        // a readable stream.
        Response response = networkResponse.newBuilder()
                .cacheResponse(stripBody(cacheResponse))
                .networkResponse(stripBody(networkResponse))
                .build();
        if (cacheStore != null) {
            // Only responses that promise a body and pass isCacheable are stored. writeCacheBody
            // hands back the response unchanged if put yields no record.
            if (HttpHeaders.promisesBody(response) && CacheStrategy.isCacheable(response, networkRequest)) {
                return writeCacheBody(cacheStore.put(response), response);
            }
            // A failed remove is ignored, so the network response is still returned.
            if (HttpMethod.INSTANCE.invalidatesCache(networkRequest.method())) {
                try {
                    cacheStore.remove(networkRequest);
                } catch (IOException e) {
                }
            }
        }
        return response;
    }

    /**
     * Returns null for null, the same object when there is no body, and otherwise a copy whose
     * body is null.
     */
    private static Response stripBody(Response response) {
        return (response == null || response.body() == null) ? response : response.newBuilder().body(null).build();
    }

    // Wraps the response body so that everything read from it is also written to the cache.
    private Response writeCacheBody(CacheRecord cacheRecord, Response response) throws IOException {
        // With no record or no sink, nothing is cached and the original response is returned
        // untouched.
        if (cacheRecord == null) {
            return response;
        }
        Sink body = cacheRecord.body();
        if (body == null) {
            return response;
        }
        BufferedSource source = response.body().source();
        BufferedSink bufferedSinkBody = Okio.buffer(body);
        // The closed flag makes sure the record is finished only once, either by closing the sink
        // at end of stream or by aborting.
        Source cacheWritingSource = new Source() {
            boolean closed;

            @Override
            public Timeout timeout() {
                return source.timeout();
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read;
                try {
                    // A read error aborts the partial cache entry before the error propagates.
                    read = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!closed) {
                        closed = true;
                        cacheRecord.abort();
                    }
                    throw e;
                }
                // End of stream closes the cache sink, which completes the entry.
                if (read == -1L) {
                    if (!closed) {
                        closed = true;
                        bufferedSinkBody.close();
                    }
                    return -1L;
                }
                // Copies the bytes just appended to the end of sink. For example, if sink now
                // holds 100 bytes and read is 20, the bytes from offset 80 onward are copied.
                sink.copyTo(bufferedSinkBody.getBuffer(), sink.size() - read, read);
                // Pushes full segments to the cache as data arrives, rather than holding the whole
                // body in memory.
                bufferedSinkBody.emitCompleteSegments();
                return read;
            }

            @Override
            public void close() throws IOException {
                // On an early close, it tries to read the rest within the discard timeout so the
                // entry can finish; if that fails, the record is aborted. The upstream source is
                // closed either way.
                if (!closed && !okhttp3.internal.Util.discard(this, ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    closed = true;
                    cacheRecord.abort();
                }
                source.close();
            }
        };
        // The content type comes from an XorCodec-derived header name. It and the original content
        // length are carried over to the wrapping body.
        String contentType = response.header(XorCodec.xorToString(new byte[]{}, ""));
        long contentLength = response.body().contentLength();
        return response.newBuilder().body(new RealResponseBody(contentType, contentLength, Okio.buffer(cacheWritingSource))).build();
    }

    /**
     * Merges headers for a 304. A cached header is dropped if it fails the name and value-prefix
     * test, or if it is an end-to-end, non-content header that the network also sent. Then every
     * end-to-end, non-content network header is appended.
     */
    private static Headers combineHeaders(Headers cachedHeaders, Headers networkHeaders) {
        Headers.Builder result = new Headers.Builder();
        int i = 0;
        for (int size = cachedHeaders.size(); i < size; size = size) {
            String fieldName = cachedHeaders.name(i);
            String value = cachedHeaders.value(i);
            if ((!XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName) || !value.startsWith(XorCodec.xorToString(new byte[]{}, "")))
                    && (isContentHeader(fieldName) || !isEndToEndHeader(fieldName) || networkHeaders.get(fieldName) == null)) {
                Internal.addHeaderLenient(result, fieldName, value);
            }
            i++;
        }
        int i2 = 0;
        for (int size2 = networkHeaders.size(); i2 < size2; size2 = size2) {
            String fieldName2 = networkHeaders.name(i2);
            if (!isContentHeader(fieldName2) && isEndToEndHeader(fieldName2)) {
                Internal.addHeaderLenient(result, fieldName2, networkHeaders.value(i2));
            }
            i2++;
        }
        return result.build();
    }
}
