package http.cache2;

import androidx.annotation.Nullable;

import ia.b0_2;
import ia.k_2;
import ia.t_2;
import ia.v_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.codec.XorCodec;
import retry.g_2;
import retry.i_2;

public final class CacheStrategy {

    @Nullable
    public final b0_2 networkRequest;

    @Nullable
    public final v_2 cacheResponse;

    CacheStrategy(b0_2 networkRequest, v_2 cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    public static boolean isCacheable(v_2 response, b0_2 request) {
        switch (response.B()) {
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
                        response.a(XorCodec.xorToString(new byte[]{}, "")) == null &&
                                response.v().d() == -1 &&
                                !response.v().c() &&
                                !response.v().b()) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return !response.v().i() && !request.a().i();
    }

    public static class StrategyFactory {
        final long requestSentMillis;
        final b0_2 request;
        final v_2 response;

        private Date servedDate;
        private String servedDateHeader;

        private Date expires;

        private Date lastModified;
        private String lastModifiedHeader;
        private String etagHeader;

        private int ageSeconds = -1;
        private long receivedResponseMillis;
        private long sentRequestMillis;

        public StrategyFactory(long requestSentMillis, b0_2 request, v_2 response) {
            this.requestSentMillis = requestSentMillis;
            this.request = request;
            this.response = response;
            if (response != null) {
                this.sentRequestMillis = response.V();
                this.receivedResponseMillis = response.T();
                t_2 headers = response.X();
                int i = 0;
                for (int size = headers.d(); i < size; size = size) {
                    String fieldName = headers.a(i);
                    String value = headers.b(i);
                    if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.servedDate = g_2.a(value);
                        this.servedDateHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.expires = g_2.a(value);
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.lastModified = g_2.a(value);
                        this.lastModifiedHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.etagHeader = value;
                    } else if (XorCodec.xorToString(new byte[]{}, "").equalsIgnoreCase(fieldName)) {
                        this.ageSeconds = i_2.a(value, -1);
                    }
                    i++;
                }
            }
        }

        private boolean hasNoExpiry() {
            return this.response.v().d() == -1 && this.expires == null;
        }

        private CacheStrategy computeStrategy() {
            if (this.response == null) {
                return new CacheStrategy(this.request, null);
            }
            if (this.request.d() && this.response.y() == null) {
                return new CacheStrategy(this.request, null);
            }
            if (!CacheStrategy.isCacheable(this.response, this.request)) {
                return new CacheStrategy(this.request, null);
            }
            k_2 requestCaching = this.request.a();
            if (requestCaching.h() || requestHasConditions(this.request)) {
                return new CacheStrategy(this.request, null);
            }
            k_2 responseCaching = this.response.v();
            if (responseCaching.a()) {
                return new CacheStrategy(null, this.response);
            }
            long ageMillis = computeAge();
            long freshMillis = computeFreshnessLifetime();
            if (requestCaching.d() != -1) {
                freshMillis = Math.min(freshMillis, TimeUnit.SECONDS.toMillis(requestCaching.d()));
            }
            long minFreshMillis = requestCaching.f() != -1 ? TimeUnit.SECONDS.toMillis(requestCaching.f()) : 0L;
            long maxStaleMillis = 0L;
            if (!responseCaching.g() && requestCaching.e() != -1) {
                maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.e());
            }
            if (!responseCaching.h() && ageMillis + minFreshMillis < freshMillis + maxStaleMillis) {
                v_2.a_2 builder = this.response.x();
                if (ageMillis + minFreshMillis >= freshMillis) {
                    builder.a(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                }
                if (ageMillis > 86400000 && hasNoExpiry()) {
                    builder.a(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                }
                return new CacheStrategy(null, builder.a());
            }
            // Build a conditional request from the strongest validator available.
            String conditionName;
            String conditionValue;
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
            t_2.a_2 headersBuilder = this.request.h().a();
            rc.a_2.a.a(headersBuilder, conditionName, conditionValue);
            b0_2 conditionalRequest = this.request.b()
                    .a(headersBuilder.a())
                    .c();
            return new CacheStrategy(conditionalRequest, this.response);
        }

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

        private long computeFreshnessLifetime() {
            long delta;
            k_2 responseCaching = this.response.v();
            if (responseCaching.d() != -1) {
                return TimeUnit.SECONDS.toMillis(responseCaching.d());
            }
            if (this.expires != null) {
                long servedMillis = this.servedDate != null ? this.servedDate.getTime() : this.receivedResponseMillis;
                delta = this.expires.getTime() - servedMillis;
                return delta > 0 ? delta : 0L;
            } else if (this.lastModified != null && this.response.w().c().o() == null) {
                // Heuristic lifetime: a tenth of the time since the last modification.
                long servedMillis2 = this.servedDate != null ? this.servedDate.getTime() : this.sentRequestMillis;
                delta = servedMillis2 - this.lastModified.getTime();
                if (delta > 0) {
                    return delta / 10;
                }
            }
            return 0;
        }

        public CacheStrategy get() {
            CacheStrategy candidate = computeStrategy();
            return (candidate.networkRequest == null || !this.request.a().k()) ? candidate : new CacheStrategy(null, null);
        }

        private static boolean requestHasConditions(b0_2 request) {
            return request.a(XorCodec.xorToString(new byte[]{}, "")) != null || request.a(XorCodec.xorToString(new byte[]{}, "")) != null;
        }
    }
}
