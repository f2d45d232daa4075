package sb;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt's generated part: hands on to kotlin.text.StringsKt. */
public class StringsGeneratedPart {

    public static String drop(String str, int n) {
        return StringsKt.drop(str, n);
    }

    public static String dropLast(String str, int n) {
        return StringsKt.dropLast(str, n);
    }

    public static char last(CharSequence charSequence) {
        return StringsKt.last(charSequence);
    }
}
