package transition;

/** Stand-in for the image loader's (Glide's) transition handed to a target with its resource. */
public interface ResourceTransition<R> {
}
