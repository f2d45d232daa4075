package ia;

import okhttp3.Headers;

/** Stand-in for the HTTP client's Headers: hands on to okhttp3.Headers. */
public final class t_2 {
    final Headers delegate;

    t_2(Headers delegate) {
        this.delegate = delegate;
    }

    public int d() {
        return delegate.size();
    }

    public String a(int index) {
        return delegate.name(index);
    }

    public String b(int index) {
        return delegate.value(index);
    }

    /** The last value under name, or null. */
    public String a(String name) {
        return delegate.get(name);
    }

    public a_2 a() {
        return new a_2(delegate.newBuilder());
    }

    /** Headers builder. */
    public static final class a_2 {
        public final Headers.Builder delegate;

        public a_2() {
            this(new Headers.Builder());
        }

        a_2(Headers.Builder delegate) {
            this.delegate = delegate;
        }

        public t_2 a() {
            return new t_2(delegate.build());
        }
    }
}
