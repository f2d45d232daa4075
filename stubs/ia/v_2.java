package ia;

import okhttp3.CacheControl;

/** Stand-in for the HTTP client's Response: what its builder was given. */
public final class v_2 {
    private final b0_2 request;
    private final j0_2 protocol;
    private final int code;
    private final String message;
    private final t_2 headers;
    private final d_2 body;
    private final v_2 networkResponse;
    private final v_2 cacheResponse;
    private final long sentRequestAtMillis;
    private final long receivedResponseAtMillis;

    v_2(a_2 builder) {
        request = builder.request;
        protocol = builder.protocol;
        code = builder.code;
        message = builder.message;
        headers = builder.headers.a();
        body = builder.body;
        networkResponse = builder.networkResponse;
        cacheResponse = builder.cacheResponse;
        sentRequestAtMillis = builder.sentRequestAtMillis;
        receivedResponseAtMillis = builder.receivedResponseAtMillis;
    }

    public b0_2 w() {
        return request;
    }

    public int B() {
        return code;
    }

    public String a(String name) {
        return headers.a(name);
    }

    public t_2 X() {
        return headers;
    }

    public d_2 W() {
        return body;
    }

    public k_2 v() {
        return new k_2(CacheControl.parse(headers.delegate));
    }

    /** The TLS handshake; this stand-in records none. */
    public Object y() {
        return null;
    }

    public long V() {
        return sentRequestAtMillis;
    }

    public long T() {
        return receivedResponseAtMillis;
    }

    public a_2 x() {
        return new a_2(this);
    }

    /** Response builder. */
    public static final class a_2 {
        private b0_2 request;
        private j0_2 protocol;
        private int code = -1;
        private String message;
        private t_2.a_2 headers;
        private d_2 body;
        private v_2 networkResponse;
        private v_2 cacheResponse;
        private long sentRequestAtMillis;
        private long receivedResponseAtMillis;

        public a_2() {
            headers = new t_2.a_2();
        }

        a_2(v_2 response) {
            request = response.request;
            protocol = response.protocol;
            code = response.code;
            message = response.message;
            headers = response.headers.a();
            body = response.body;
            networkResponse = response.networkResponse;
            cacheResponse = response.cacheResponse;
            sentRequestAtMillis = response.sentRequestAtMillis;
            receivedResponseAtMillis = response.receivedResponseAtMillis;
        }

        public a_2 a(b0_2 request) {
            this.request = request;
            return this;
        }

        public a_2 a(j0_2 protocol) {
            this.protocol = protocol;
            return this;
        }

        public a_2 a(int code) {
            this.code = code;
            return this;
        }

        public a_2 b(String message) {
            this.message = message;
            return this;
        }

        /** Adds a header (names are checked as the client checks them). */
        public a_2 a(String name, String value) {
            headers.delegate.add(name, value);
            return this;
        }

        public a_2 a(t_2 headers) {
            this.headers = headers.a();
            return this;
        }

        public a_2 a(d_2 body) {
            this.body = body;
            return this;
        }

        public a_2 a(v_2 networkResponse) {
            this.networkResponse = networkResponse;
            return this;
        }

        public a_2 b(v_2 cacheResponse) {
            this.cacheResponse = cacheResponse;
            return this;
        }

        public a_2 b(long sentRequestAtMillis) {
            this.sentRequestAtMillis = sentRequestAtMillis;
            return this;
        }

        public a_2 a(long receivedResponseAtMillis) {
            this.receivedResponseAtMillis = receivedResponseAtMillis;
            return this;
        }

        public v_2 a() {
            if (request == null || protocol == null || code < 0 || message == null) {
                throw new IllegalStateException("request, protocol, code and message are required");
            }
            return new v_2(this);
        }
    }
}
