package ia;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Stand-in for the HTTP client's Request: hands on to okhttp3.Request. */
public final class b0_2 {
    private final Request delegate;

    public b0_2(Request delegate) {
        this.delegate = delegate;
    }

    public k_2 a() {
        return new k_2(delegate.cacheControl());
    }

    public String a(String name) {
        return delegate.header(name);
    }

    public boolean d() {
        return delegate.isHttps();
    }

    public String f() {
        return delegate.method();
    }

    public t_2 h() {
        return new t_2(delegate.headers());
    }

    public a_2 b() {
        return new a_2(delegate.newBuilder());
    }

    public Url c() {
        return new Url(delegate.url());
    }

    /** Request builder. */
    public static final class a_2 {
        private final Request.Builder delegate;

        a_2(Request.Builder delegate) {
            this.delegate = delegate;
        }

        public a_2 a(t_2 headers) {
            delegate.headers(headers.delegate);
            return this;
        }

        public b0_2 c() {
            return new b0_2(delegate.build());
        }
    }

    /** The request's URL. */
    public static final class Url {
        private final HttpUrl delegate;

        Url(HttpUrl delegate) {
            this.delegate = delegate;
        }

        /** The query, or null if the URL has none. */
        public String o() {
            return delegate.query();
        }
    }
}
