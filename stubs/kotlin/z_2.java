package kotlin;

/** Stand-in for kotlin.Lazy. */
public interface z_2<T> extends Lazy<T> {
}
