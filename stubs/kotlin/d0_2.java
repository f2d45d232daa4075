package kotlin;

/** Stand-in for the kotlin.LazyKt base class. */
public class d0_2 {
}
