package sb;

import kotlin.PublishedApi;

public final class c_2 extends CharsBase {
    private c_2() {
        super();
    }

    @PublishedApi
    public static int a(int i) {
        return CharsJvmPart.checkRadix(i);
    }
}
