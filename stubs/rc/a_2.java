package rc;

import ia.t_2;
import okhttp3.internal.Internal;

/** Stand-in for the HTTP client's internal hooks: hands on to okhttp3.internal.Internal. */
public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    /** Adds a header without checking its name or value. */
    public void a(t_2.a_2 builder, String name, String value) {
        Internal.addHeaderLenient(builder.delegate, name, value);
    }
}
