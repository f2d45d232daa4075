/*
 * Static helper returning a Lazy from LazyKt__LazyJVMKt.lazy; its private constructor prevents
 * instances.
 */
package kotlin;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyFacade extends LazyKt__LazyKt
{
    private LazyFacade() {

    }


    @NotNull
    public static <T>Lazy<T> synchronizedLazy(@NotNull Function0<? extends T> initializer){
        return LazyKt__LazyJVMKt.lazy(initializer);
    }
}
