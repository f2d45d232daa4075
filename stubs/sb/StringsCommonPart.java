package sb;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.text.StringsKt's common part: hands on to kotlin.text.StringsKt.
 * The (..., int mask, Object) forms are Kotlin's default-argument calls: a set bit takes the default.
 */
public class StringsCommonPart {

    public static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.indexOf(charSequence, c, (mask & 4) == 0 ? startIndex : 0, (mask & 8) == 0 && ignoreCase);
    }

    public static List split(CharSequence charSequence, char[] delimiters, boolean ignoreCase, int limit, int mask, Object obj) {
        return StringsKt.split(charSequence, delimiters, (mask & 4) == 0 && ignoreCase, (mask & 8) == 0 ? limit : 0);
    }

    public static String substringAfter(String str, char delimiter, String missing, int mask, Object obj) {
        return StringsKt.substringAfter(str, delimiter, (mask & 4) == 0 ? missing : str);
    }

    public static boolean endsWith(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.endsWith(charSequence, c, (mask & 4) == 0 && ignoreCase);
    }

    public static String substringBefore(String str, char delimiter, String missing) {
        return StringsKt.substringBefore(str, delimiter, missing);
    }

    public static String substringBefore(String str, char delimiter, String missing, int mask, Object obj) {
        return substringBefore(str, delimiter, (mask & 4) == 0 ? missing : str);
    }

    public static String padStart(String str, int length, char padChar) {
        return StringsKt.padStart(str, length, padChar);
    }

    public static String substringBefore(String str, String delimiter, String missing, int mask, Object obj) {
        return StringsKt.substringBefore(str, delimiter, (mask & 4) == 0 ? missing : str);
    }

    public static boolean startsWith(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.startsWith(charSequence, c, (mask & 4) == 0 && ignoreCase);
    }

    public static int getLastIndex(CharSequence charSequence) {
        return StringsKt.getLastIndex(charSequence);
    }

    public static boolean contains(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.contains(charSequence, c, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object obj) {
        return StringsKt.contains(charSequence, other, (mask & 4) == 0 && ignoreCase);
    }

    public static String substringAfterLast(String str, String delimiter, String missing, int mask, Object obj) {
        return StringsKt.substringAfterLast(str, delimiter, (mask & 4) == 0 ? missing : str);
    }

    public static CharSequence trim(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }
}
