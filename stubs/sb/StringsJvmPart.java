package sb;

import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.text.StringsKt's JVM part: hands on to kotlin.text.StringsKt.
 * The (..., int mask, Object) forms are Kotlin's default-argument calls: a set bit takes the default.
 */
public class StringsJvmPart {

    public static String repeat(CharSequence charSequence, int n) {
        return StringsKt.repeat(charSequence, n);
    }

    public static String replace(String str, char oldChar, char newChar, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.replace(str, oldChar, newChar, (mask & 8) == 0 && ignoreCase);
    }

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.replace(str, oldValue, newValue, (mask & 8) == 0 && ignoreCase);
    }

    public static boolean regionMatches(String str, int offset, String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(str, offset, other, otherOffset, length, ignoreCase);
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.startsWith(str, prefix, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.endsWith(str, suffix, (mask & 4) == 0 && ignoreCase);
    }
}
