package sb;

import kotlin.PublishedApi;

public final class c_2 extends e_2 {
    private c_2() {
        super();
    }

    @PublishedApi
    public static int a(int i) {
        return d_2.a(i);
    }
}
