package kotlin;

import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.LazyKt's JVM part: hands on to kotlin.LazyKt. */
public class c0_2 {

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
