package viewability;

public class ViewTraversalProvider {

    private final ViewTreeTraverser omidTraverser = new ViewTreeTraverser();
    private final OmidViewTraverser viewTraverser = new OmidViewTraverser(omidTraverser);

    public ViewTraverser getOmidTraverser() {
        return viewTraverser;
    }

    public ViewTraverser getViewTraverser() {
        return omidTraverser;
    }
}
