/*
 * Gathers static string helpers in one class. Each method returns exactly what its matching method
 * in StringsCommonPart, StringsJvmPart, StringsAppendablePart or StringsGeneratedPart returns, and
 * adds no checks or state of its own. Many overloads end with an int mask and an Object, which are
 * passed on unchanged. Beside them sit plainer forms, such as the three-argument substringBefore,
 * so callers choose a target by the number of arguments they pass.
 */
package sb;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Static facade that forwards each call to the string helper classes of this package.
public final class StringsFacade extends StringsGeneratedPart {
    /**
     * The constructor is private, so outside code cannot create an instance and reaches the
     * helpers only through the static methods.
     */
    private StringsFacade() {
        super();
    }

    /**
     * Neither mask nor obj is read or checked here; both go on to StringsCommonPart exactly as
     * received.
     */
    public static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object obj) {
        return StringsCommonPart.indexOf(charSequence, c, startIndex, ignoreCase, mask, obj);
    }

    @NotNull
    public static String repeat(@NotNull CharSequence charSequence, int n) {
        return StringsJvmPart.repeat(charSequence, n);
    }

    /**
     * This overload takes char operands and the one below takes String operands; both go to
     * StringsJvmPart, while most search and substring helpers go to StringsCommonPart.
     */
    public static String replace(String str, char oldChar, char newChar, boolean ignoreCase, int mask, Object obj) {
        return StringsJvmPart.replace(str, oldChar, newChar, ignoreCase, mask, obj);
    }

    public static List split(CharSequence charSequence, char[] delimiters, boolean ignoreCase, int limit, int mask, Object obj) {
        return StringsCommonPart.split(charSequence, delimiters, ignoreCase, limit, mask, obj);
    }

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object obj) {
        return StringsJvmPart.replace(str, oldValue, newValue, ignoreCase, mask, obj);
    }

    public static String substringAfter(String str, char delimiter, String missing, int mask, Object obj) {
        return StringsCommonPart.substringAfter(str, delimiter, missing, mask, obj);
    }

    /**
     * Declares IOException because appending to an Appendable can throw it; any such exception
     * from StringsAppendablePart passes up uncaught.
     */
    public static <T> void appendElement(@NotNull Appendable appendable, T element, @Nullable Function1<? super T, ? extends CharSequence> transform) throws IOException {
        StringsAppendablePart.appendElement(appendable, element, transform);
    }

    public static boolean endsWith(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsCommonPart.endsWith(charSequence, c, ignoreCase, mask, obj);
    }

    public static boolean regionMatches(@NotNull String str, int offset, @NotNull String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsJvmPart.regionMatches(str, offset, other, otherOffset, length, ignoreCase);
    }

    /**
     * The three-argument form and the five-argument char form below reach different methods in
     * StringsCommonPart, even though both take the same string, delimiter and missing value.
     */
    @NotNull
    public static String substringBefore(@NotNull String str, char delimiter, @NotNull String missing) {
        return StringsCommonPart.substringBefore(str, delimiter, missing);
    }

    /**
     * The char-delimiter and String-delimiter five-argument overloads differ only in the
     * delimiter's type; each keeps mask and obj in the same trailing positions.
     */
    public static String substringBefore(String str, char delimiter, String missing, int mask, Object obj) {
        return StringsCommonPart.substringBefore(str, delimiter, missing, mask, obj);
    }

    @NotNull
    public static String padStart(@NotNull String str, int length, char padChar) {
        return StringsCommonPart.padStart(str, length, padChar);
    }

    public static String substringBefore(String str, String delimiter, String missing, int mask, Object obj) {
        return StringsCommonPart.substringBefore(str, delimiter, missing, mask, obj);
    }

    public static boolean startsWith(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsCommonPart.startsWith(charSequence, c, ignoreCase, mask, obj);
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object obj) {
        return StringsJvmPart.startsWith(str, prefix, ignoreCase, mask, obj);
    }

    /**
     * The CharSequence is handed over untouched, so what an empty sequence yields is decided in
     * StringsCommonPart.
     */
    public static int getLastIndex(@NotNull CharSequence charSequence) {
        return StringsCommonPart.getLastIndex(charSequence);
    }

    public static boolean contains(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object obj) {
        return StringsCommonPart.contains(charSequence, c, ignoreCase, mask, obj);
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object obj) {
        return StringsCommonPart.contains(charSequence, other, ignoreCase, mask, obj);
    }

    public static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object obj) {
        return StringsJvmPart.endsWith(str, suffix, ignoreCase, mask, obj);
    }

    public static String substringAfterLast(String str, String delimiter, String missing, int mask, Object obj) {
        return StringsCommonPart.substringAfterLast(str, delimiter, missing, mask, obj);
    }

    /**
     * Names the superclass StringsGeneratedPart explicitly, so the static call binds to that
     * class's method and not to an overload declared here.
     */
    @NotNull
    public static String drop(@NotNull String str, int n) {
        return StringsGeneratedPart.drop(str, n);
    }

    @NotNull
    public static String dropLast(@NotNull String str, int n) {
        return StringsGeneratedPart.dropLast(str, n);
    }

    @NotNull
    public static CharSequence trim(@NotNull CharSequence charSequence) {
        return StringsCommonPart.trim(charSequence);
    }

    /**
     * Like drop and dropLast, this forwards to the superclass StringsGeneratedPart, so any failure
     * on an empty sequence comes from there.
     */
    public static char last(@NotNull CharSequence charSequence) {
        return StringsGeneratedPart.last(charSequence);
    }
}
