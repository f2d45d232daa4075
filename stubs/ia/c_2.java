package ia;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/** Stand-in for the HTTP client's ConnectionSpec: hands on to okhttp3.ConnectionSpec. */
public final class c_2 {
    public final ConnectionSpec delegate;

    public c_2(ConnectionSpec delegate) {
        this.delegate = delegate;
    }

    /** Whether the socket's enabled protocols and cipher suites can use this spec. */
    public boolean a(SSLSocket socket) {
        return delegate.isCompatible(socket);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
