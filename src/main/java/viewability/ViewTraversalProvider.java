/*
 * Holds one ViewTreeTraverser and an OmidViewTraverser wrapping it, so the getters return the same
 * shared instances on each call.
 */
package viewability;

public class ViewTraversalProvider {

    private final ViewTreeTraverser viewTraverser = new ViewTreeTraverser();
    private final OmidViewTraverser omidTraverser = new OmidViewTraverser(viewTraverser);

    public ViewTraverser getOmidTraverser() {
        return omidTraverser;
    }

    public ViewTraverser getViewTraverser() {
        return viewTraverser;
    }
}
