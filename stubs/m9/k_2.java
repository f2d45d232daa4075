package m9;

import okio.Okio;

/** Stand-in for okio's Okio helpers: buffering a sink or a source, handed on to okio.Okio. */
public final class k_2 {
    private k_2() {
    }

    public static i_2 a(z_2 sink) {
        return new i_2(Okio.buffer(sink));
    }

    public static n_2 a(d_2 source) {
        return new n_2(Okio.buffer(source));
    }
}
