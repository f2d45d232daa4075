package app.widget.target;

/** A target that is given the size to load at. */
public abstract class SizeTarget<Z> extends BaseTarget<Z> {
    protected final int width;
    protected final int height;

    /**
     * Stored as given, with no check for zero or negative sizes.
     */
    public SizeTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
