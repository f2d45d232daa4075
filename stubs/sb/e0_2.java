package sb;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt's generated part: hands on to kotlin.text.StringsKt. */
public class e0_2 {

    public static String f(String str, int n) {
        return StringsKt.drop(str, n);
    }

    public static String g(String str, int n) {
        return StringsKt.dropLast(str, n);
    }

    public static char q(CharSequence charSequence) {
        return StringsKt.last(charSequence);
    }
}
