package sb;

import kotlin.text.CharsKt;

/** Stand-in for kotlin.text.CharsKt's JVM part: hands on to kotlin.text.CharsKt. */
public class CharsJvmPart {

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
