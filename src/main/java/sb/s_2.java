package sb;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Static facade that forwards each call to the string helper classes of this package.
public final class s_2 extends e0_2 {
    private s_2() {
        super();
    }

    public static int a(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return c0_2.a(charSequence, c, i, z, i2, obj);
    }

    @NotNull
    public static String a(@NotNull CharSequence charSequence, int i) {
        return b0_2.a(charSequence, i);
    }

    public static String a(String str, char c, char c2, boolean z, int i, Object obj) {
        return b0_2.a(str, c, c2, z, i, obj);
    }

    public static List a(CharSequence charSequence, char[] cArr, boolean z, int i, int i2, Object obj) {
        return c0_2.a(charSequence, cArr, z, i, i2, obj);
    }

    public static String a(String str, String str2, String str3, boolean z, int i, Object obj) {
        return b0_2.a(str, str2, str3, z, i, obj);
    }

    public static String a(String str, char c, String str2, int i, Object obj) {
        return c0_2.a(str, c, str2, i, obj);
    }

    public static <T> void a(@NotNull Appendable appendable, T t, @Nullable Function1<? super T, ? extends CharSequence> transform) throws IOException {
        t_2.a(appendable, t, transform);
    }

    public static boolean a(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return c0_2.a(charSequence, c, z, i, obj);
    }

    public static boolean a(@NotNull String str, int i, @NotNull String str2, int i2, int i3, boolean z) {
        return b0_2.a(str, i, str2, i2, i3, z);
    }

    @NotNull
    public static String b(@NotNull String str, char c, @NotNull String str2) {
        return c0_2.b(str, c, str2);
    }

    public static String b(String str, char c, String str2, int i, Object obj) {
        return c0_2.b(str, c, str2, i, obj);
    }

    @NotNull
    public static String b(@NotNull String str, int i, char c) {
        return c0_2.b(str, i, c);
    }

    public static String b(String str, String str2, String str3, int i, Object obj) {
        return c0_2.b(str, str2, str3, i, obj);
    }

    public static boolean b(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return c0_2.b(charSequence, c, z, i, obj);
    }

    public static boolean b(String str, String str2, boolean z, int i, Object obj) {
        return b0_2.b(str, str2, z, i, obj);
    }

    public static int c(@NotNull CharSequence charSequence) {
        return c0_2.c(charSequence);
    }

    public static boolean c(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return c0_2.c(charSequence, c, z, i, obj);
    }

    public static boolean c(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return c0_2.c(charSequence, charSequence2, z, i, obj);
    }

    public static boolean d(String str, String str2, boolean z, int i, Object obj) {
        return b0_2.d(str, str2, z, i, obj);
    }

    public static String e(String str, String str2, String str3, int i, Object obj) {
        return c0_2.e(str, str2, str3, i, obj);
    }

    @NotNull
    public static String f(@NotNull String str, int i) {
        return e0_2.f(str, i);
    }

    @NotNull
    public static String g(@NotNull String str, int i) {
        return e0_2.g(str, i);
    }

    @NotNull
    public static CharSequence l(@NotNull CharSequence charSequence) {
        return c0_2.l(charSequence);
    }

    public static char q(@NotNull CharSequence charSequence) {
        return e0_2.q(charSequence);
    }
}
