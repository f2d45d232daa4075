package kotlin;

import fb.a_2;

import gc.d_2;

public final class b0_2 extends d0_2
{
    private b0_2() {

    }


    @d_2
    public static <T>z_2<T> a(@d_2 a_2<? extends T> initializer){
        return c0_2.a(initializer);
    }
}
