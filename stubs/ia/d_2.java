package ia;

import java.io.Closeable;

import m9.n_2;

/** Stand-in for the HTTP client's ResponseBody: a source of bytes and its length (-1 if unknown). */
public abstract class d_2 implements Closeable {

    public abstract n_2 z();

    public abstract long y();

    @Override
    public void close() {
        rc.c_2.a(z());
    }
}
