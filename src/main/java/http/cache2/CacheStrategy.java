/*
 * Decides, from a request and an optional stored response, whether to send the request, serve the
 * stored response, or send a conditional request that can revalidate it. StrategyFactory parses
 * the stored response's date, expiry, validator and age headers once in its constructor. Its get
 * method runs computeStrategy, which checks cacheability and request directives and then compares
 * the response's age with its freshness lifetime. A null networkRequest means the network must not
 * be used, and a null cacheResponse means the cache must not be used.
 */
package http.cache2;

import androidx.annotation.Nullable;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.codec.XorCodec;
import okhttp3.internal.Internal;
import okhttp3.internal.Util;
import okhttp3.internal.http.DatesKt;

public final class CacheStrategy {

    @Nullable
    public final Request networkRequest;

    @Nullable
    public final Response cacheResponse;

    CacheStrategy(Request networkRequest, Response cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * Codes in the first group are cacheable by default. A 302 or 307 needs an XorCodec-derived
     * header, a max-age, or a public or private directive. Any other code is rejected. A no-store
     * directive on either the response or the request then rules caching out.
     */
    public static boolean isCacheable(Response response, Request request) {
        switch (response.code()) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                if (
                        response.header(XorCodec.xorToString(new byte[]{}, "")) == null &&
                                response.cacheControl().maxAgeSeconds() == -1 &&
                                !response.cacheControl().isPublic() &&
                                !response.cacheControl().isPrivate()) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return !response.cacheControl().noStore() && !request.cacheControl().noStore();
    }

    public static class StrategyFactory {
        /**
         * The caller's current time; computeAge uses it as now.
         */
        final long requestSentMillis;
        final Request request;
        final Response response;

        private Date servedDate;
        private String servedDateHeader;

        private Date expires;

        private Date lastModified;
        private String lastModifiedHeader;
        private String etagHeader;

        /**
         * A value of -1 means no age header was seen or its value could not be read as a
         * non-negative integer.
         */
        private int ageSeconds = -1;
        private long receivedResponseMillis;
        private long sentRequestMillis;

        public StrategyFactory(long requestSentMillis, Request request, Response response) {
            this.requestSentMillis = requestSentMillis;
            this.request = request;
            this.response = response;
            // Without a stored response, every parsed field keeps its initial value and
            // computeStrategy goes straight to the network.
            if (response != null) {
                this.sentRequestMillis = response.sentRequestAtMillis();
                this.receivedResponseMillis = response.receivedResponseAtMillis();
                Headers headers = response.headers();
                int i = 0;
                for (int size = headers.size(); i < size; size = size) {
                    String fieldName = headers.name(i);
                    String value = headers.value(i);
                    // A later header with the same name overwrites the earlier one, so the last
                    // occurrence wins. Unparseable dates become null.
                    if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.servedDate = DatesKt.toHttpDateOrNull(value);
                        this.servedDateHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.expires = DatesKt.toHttpDateOrNull(value);
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.lastModified = DatesKt.toHttpDateOrNull(value);
                        this.lastModifiedHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.etagHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.ageSeconds = Util.toNonNegativeInt(value, -1);
                    }
                    i++;
                }
            }
        }

        /**
         * True when neither a max-age directive nor a parsed expiry date exists.
         */
        private boolean hasNoExpiry() {
            return this.response.cacheControl().maxAgeSeconds() == -1 && this.expires == null;
        }

        private CacheStrategy computeStrategy() {
            // Each early return below sends the plain request and drops the cache. This happens
            // when there is no stored entry, when the request is HTTPS and the stored response has
            // no handshake, when the response is uncacheable, or when the request asks for
            // no-cache or carries conditions.
            if (this.response == null) {
                return new CacheStrategy(this.request, null);
            }
            if (this.request.isHttps() && this.response.handshake() == null) {
                return new CacheStrategy(this.request, null);
            }
            if (!CacheStrategy.isCacheable(this.response, this.request)) {
                return new CacheStrategy(this.request, null);
            }
            CacheControl requestCaching = this.request.cacheControl();
            if (requestCaching.noCache() || requestHasConditions(this.request)) {
                return new CacheStrategy(this.request, null);
            }
            CacheControl responseCaching = this.response.cacheControl();
            // An immutable response is served without any freshness check.
            if (responseCaching.immutable()) {
                return new CacheStrategy(null, this.response);
            }
            long ageMillis = computeAge();
            long freshMillis = computeFreshnessLifetime();
            // A request max-age can only shorten the lifetime. For example, a response lifetime of
            // 600 s and a request max-age of 60 s give 60000 ms.
            if (requestCaching.maxAgeSeconds() != -1) {
                freshMillis = Math.min(freshMillis, TimeUnit.SECONDS.toMillis(requestCaching.maxAgeSeconds()));
            }
            long minFreshMillis = requestCaching.minFreshSeconds() != -1 ? TimeUnit.SECONDS.toMillis(requestCaching.minFreshSeconds()) : 0L;
            long maxStaleMillis = 0L;
            // If the response demands revalidation, the request's max-stale is ignored.
            if (!responseCaching.mustRevalidate() && requestCaching.maxStaleSeconds() != -1) {
                maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.maxStaleSeconds());
            }
            // Worked case with lifetime 60 s, max-stale 30 s and min-fresh 0: at age 50 s, 50 <
            // 90, so the copy is served with no extra header. At age 70 s the copy is still
            // served, but because 70 >= 60 the first XorCodec-derived header pair is added.
            if (!responseCaching.noCache() && ageMillis + minFreshMillis < freshMillis + maxStaleMillis) {
                Response.Builder builder = this.response.newBuilder();
                if (ageMillis + minFreshMillis >= freshMillis) {
                    builder.addHeader(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                }
                // 86400000 ms is 24 hours. A copy older than that with no max-age or expiry gets
                // the second header pair.
                if (ageMillis > 86400000 && hasNoExpiry()) {
                    builder.addHeader(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                }
                return new CacheStrategy(null, builder.build());
            }
            // Build a conditional request from the strongest validator available.
            String conditionName;
            String conditionValue;
            // etagHeader is preferred, then the last-modified value, then the served date. With
            // none of them, the request goes out unconditioned and the stored copy is dropped.
            if (this.etagHeader != null) {
                conditionName = XorCodec.xorToString(new byte[]{}, "");
                conditionValue = this.etagHeader;
            } else if (this.lastModified != null) {
                conditionName = XorCodec.xorToString(new byte[]{}, "");
                conditionValue = this.lastModifiedHeader;
            } else {
                if (this.servedDate == null) {
                    return new CacheStrategy(this.request, null);
                }
                conditionName = XorCodec.xorToString(new byte[]{}, "");
                conditionValue = this.servedDateHeader;
            }
            // The condition is added to a copy of the request headers. The stored response is
            // returned alongside, so CacheInterceptor can merge a 304 into it.
            Headers.Builder headersBuilder = this.request.headers().newBuilder();
            Internal.addHeaderLenient(headersBuilder, conditionName, conditionValue);
            Request conditionalRequest = this.request.newBuilder()
                    .headers(headersBuilder.build())
                    .build();
            return new CacheStrategy(conditionalRequest, this.response);
        }

        /**
         * Age is the received age plus the transit time plus the time since receipt. Example:
         * served date 2 s before receipt, age header 5 s, request sent 1 s before receipt, and now
         * 10 s after receipt. That gives max(2, 5) = 5 s, plus 1 s, plus 10 s, which is 16000 ms.
         */
        private long computeAge() {
            long apparentReceivedAge;
            long receivedAge;
            if (this.servedDate != null) {
                apparentReceivedAge = Math.max(0L, this.receivedResponseMillis - this.servedDate.getTime());
            } else {
                apparentReceivedAge = 0;
            }
            if (this.ageSeconds != -1) {
                receivedAge = Math.max(apparentReceivedAge, TimeUnit.SECONDS.toMillis(this.ageSeconds));
            } else {
                receivedAge = apparentReceivedAge;
            }
            long responseDuration = this.receivedResponseMillis - this.sentRequestMillis;
            long residentDuration = this.requestSentMillis - this.receivedResponseMillis;
            return receivedAge + responseDuration + residentDuration;
        }

        /**
         * Uses the response max-age first. Next comes expiry minus the served date (or the receipt
         * time), clamped at zero. Then, for URLs without a query, a tenth of the time since last
         * modification; for example, 10 days since modification gives 1 day. Otherwise the result
         * is 0.
         */
        private long computeFreshnessLifetime() {
            long delta;
            CacheControl responseCaching = this.response.cacheControl();
            if (responseCaching.maxAgeSeconds() != -1) {
                return TimeUnit.SECONDS.toMillis(responseCaching.maxAgeSeconds());
            }
            if (this.expires != null) {
                long servedMillis = this.servedDate != null ? this.servedDate.getTime() : this.receivedResponseMillis;
                delta = this.expires.getTime() - servedMillis;
                return delta > 0 ? delta : 0L;
            } else if (this.lastModified != null && this.response.request().url().query() == null) {
                // Heuristic lifetime: a tenth of the time since the last modification.
                long servedMillis2 = this.servedDate != null ? this.servedDate.getTime() : this.sentRequestMillis;
                // Without a served date, this falls back to the request send time rather than the
                // receipt time.
                delta = servedMillis2 - this.lastModified.getTime();
                if (delta > 0) {
                    return delta / 10;
                }
            }
            return 0;
        }

        public CacheStrategy get() {
            CacheStrategy candidate = computeStrategy();
            // When only-if-cached is set and the strategy still needs the network, both fields
            // become null, and CacheInterceptor answers that with a 504.
            return (candidate.networkRequest == null || !this.request.cacheControl().onlyIfCached()) ? candidate : new CacheStrategy(null, null);
        }

        private static boolean requestHasConditions(Request request) {
            // True if either of two XorCodec-derived request headers is present. Such requests are
            // sent as they are, without using the cache.
            return request.header(XorCodec.xorToString(new byte[]{}, "")) != null || request.header(XorCodec.xorToString(new byte[]{}, "")) != null;
        }
    }
}
