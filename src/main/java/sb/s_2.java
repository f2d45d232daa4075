package sb;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Static facade that forwards each call to the string helper classes of this package.
public final class s_2 extends StringsGeneratedPart {
    private s_2() {
        super();
    }

    public static int a(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsCommonPart.indexOf(charSequence, c, i, z, i2, obj);
    }

    @NotNull
    public static String a(@NotNull CharSequence charSequence, int i) {
        return StringsJvmPart.repeat(charSequence, i);
    }

    public static String a(String str, char c, char c2, boolean z, int i, Object obj) {
        return StringsJvmPart.replace(str, c, c2, z, i, obj);
    }

    public static List a(CharSequence charSequence, char[] cArr, boolean z, int i, int i2, Object obj) {
        return StringsCommonPart.split(charSequence, cArr, z, i, i2, obj);
    }

    public static String a(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringsJvmPart.replace(str, str2, str3, z, i, obj);
    }

    public static String a(String str, char c, String str2, int i, Object obj) {
        return StringsCommonPart.substringAfter(str, c, str2, i, obj);
    }

    public static <T> void a(@NotNull Appendable appendable, T t, @Nullable Function1<? super T, ? extends CharSequence> transform) throws IOException {
        StringsAppendablePart.appendElement(appendable, t, transform);
    }

    public static boolean a(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return StringsCommonPart.endsWith(charSequence, c, z, i, obj);
    }

    public static boolean a(@NotNull String str, int i, @NotNull String str2, int i2, int i3, boolean z) {
        return StringsJvmPart.regionMatches(str, i, str2, i2, i3, z);
    }

    @NotNull
    public static String b(@NotNull String str, char c, @NotNull String str2) {
        return StringsCommonPart.substringBefore(str, c, str2);
    }

    public static String b(String str, char c, String str2, int i, Object obj) {
        return StringsCommonPart.substringBefore(str, c, str2, i, obj);
    }

    @NotNull
    public static String b(@NotNull String str, int i, char c) {
        return StringsCommonPart.padStart(str, i, c);
    }

    public static String b(String str, String str2, String str3, int i, Object obj) {
        return StringsCommonPart.substringBefore(str, str2, str3, i, obj);
    }

    public static boolean b(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return StringsCommonPart.startsWith(charSequence, c, z, i, obj);
    }

    public static boolean b(String str, String str2, boolean z, int i, Object obj) {
        return StringsJvmPart.startsWith(str, str2, z, i, obj);
    }

    public static int c(@NotNull CharSequence charSequence) {
        return StringsCommonPart.getLastIndex(charSequence);
    }

    public static boolean c(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return StringsCommonPart.contains(charSequence, c, z, i, obj);
    }

    public static boolean c(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringsCommonPart.contains(charSequence, charSequence2, z, i, obj);
    }

    public static boolean d(String str, String str2, boolean z, int i, Object obj) {
        return StringsJvmPart.endsWith(str, str2, z, i, obj);
    }

    public static String e(String str, String str2, String str3, int i, Object obj) {
        return StringsCommonPart.substringAfterLast(str, str2, str3, i, obj);
    }

    @NotNull
    public static String f(@NotNull String str, int i) {
        return StringsGeneratedPart.drop(str, i);
    }

    @NotNull
    public static String g(@NotNull String str, int i) {
        return StringsGeneratedPart.dropLast(str, i);
    }

    @NotNull
    public static CharSequence l(@NotNull CharSequence charSequence) {
        return StringsCommonPart.trim(charSequence);
    }

    public static char q(@NotNull CharSequence charSequence) {
        return StringsGeneratedPart.last(charSequence);
    }
}
