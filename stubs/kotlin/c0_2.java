package kotlin;

import fb.a_2;

/** Stand-in for kotlin.LazyKt's JVM part: hands on to kotlin.LazyKt. */
public class c0_2 {

    public static <T> z_2<T> a(a_2<? extends T> initializer) {
        final Lazy<T> lazy = LazyKt.lazy(initializer);
        return new z_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
