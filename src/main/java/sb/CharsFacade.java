/*
 * Exposes checkRadix as a static call that returns whatever CharsJvmPart.checkRadix returns.
 */
package sb;

import kotlin.PublishedApi;

public final class CharsFacade extends CharsBase {
    private CharsFacade() {
        super();
    }

    @PublishedApi
    public static int checkRadix(int radix) {
        return CharsJvmPart.checkRadix(radix);
    }
}
