package sb;

import kotlin.text.CharsKt;

/** Stand-in for kotlin.text.CharsKt's JVM part: hands on to kotlin.text.CharsKt. */
public class d_2 {

    public static int a(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
