package sb;

import kotlin.w0_2;

public final class c_2 extends e_2 {
    private c_2() {
        super();
    }

    @w0_2
    public static int a(int i) {
        return d_2.a(i);
    }
}
