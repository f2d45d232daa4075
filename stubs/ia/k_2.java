package ia;

import okhttp3.CacheControl;

/** Stand-in for the HTTP client's CacheControl: the directives okhttp3.CacheControl parses from the headers. */
public final class k_2 {
    private final CacheControl delegate;

    k_2(CacheControl delegate) {
        this.delegate = delegate;
    }

    public boolean a() {
        return delegate.immutable();
    }

    public boolean b() {
        return delegate.isPrivate();
    }

    public boolean c() {
        return delegate.isPublic();
    }

    public int d() {
        return delegate.maxAgeSeconds();
    }

    public int e() {
        return delegate.maxStaleSeconds();
    }

    public int f() {
        return delegate.minFreshSeconds();
    }

    public boolean g() {
        return delegate.mustRevalidate();
    }

    public boolean h() {
        return delegate.noCache();
    }

    public boolean i() {
        return delegate.noStore();
    }

    public boolean k() {
        return delegate.onlyIfCached();
    }
}
