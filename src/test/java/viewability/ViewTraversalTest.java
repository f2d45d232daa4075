/*
 * Robolectric tests for the two ViewTraverser objects ViewTraversalProvider hands out: a tree
 * traverser over a root's children and an OMID traverser over the root views of ad sessions in
 * AdSessionRegistry. A shared visitor lambda records each visited view and the traverser passed
 * with it, so tests compare visit order and what is handed on. getBounds is checked against a
 * laid-out view's margins and size, and against null.
 */
package viewability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registry.AdSessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class ViewTraversalTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewTraversalProvider provider = new ViewTraversalProvider();
    private final List<View> visited = new ArrayList<>();
    private final List<ViewTraverser> handedOn = new ArrayList<>();
    private final ViewTraverser.ViewVisitor visitor = (view, traverser, obj, hidden) -> {
        visited.add(view);
        handedOn.add(traverser);
    };

    /**
     * Children are added in argument order, so index order equals argument order; the root itself
     * is attached to nothing.
     */
    private FrameLayout rootWith(View... children) {
        FrameLayout root = new FrameLayout(activity);
        for (View child : children) {
            root.addView(child);
        }
        return root;
    }

    @Test
    public void treeTraverserVisitsChildrenInOrderOrByZAndReportsBounds() throws Exception {
        ViewTraverser tree = provider.getViewTraverser();
        View high = new View(activity);
        View low = new View(activity);
        View gone = new View(activity);
        high.setZ(5f);
        gone.setVisibility(View.GONE);
        FrameLayout root = rootWith(high, low, gone);
        // With the flag false children come in index order: high, low, gone.
        tree.traverse(root, new JSONObject(), visitor, false, false);
        // With the flag true they come by z: low and gone, both at 0, keep index order and high at
        // 5 comes last; the gone view is still visited both times.
        tree.traverse(root, new JSONObject(), visitor, true, false);
        assertEquals(Arrays.asList(high, low, gone, low, gone, high), visited);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 40);
        params.setMargins(10, 20, 0, 0);
        high.setLayoutParams(params);
        // Attaching and idling lays the root out, so getBounds sees real positions and sizes.
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject bounds = tree.getBounds(high);
        JSONObject rootBounds = tree.getBounds(root);
        // Compared relative to the root, as the root sits at some offset within the window.
        assertEquals(10, bounds.getInt("x") - rootBounds.getInt("x"));
        assertEquals(20, bounds.getInt("y") - rootBounds.getInt("y"));
        assertEquals(30, bounds.getInt("width"));
        assertEquals(40, bounds.getInt("height"));
        // A null view gives zero-width bounds rather than an exception.
        assertEquals(0, tree.getBounds(null).getInt("width"));
    }

    @Test
    public void omidTraverserVisitsEachVisibleSessionRootOnceByZ() throws Exception {
        View ad1 = new View(activity);
        View ad2 = new View(activity);
        View ad3 = new View(activity);
        View hiddenAd = new View(activity);
        hiddenAd.setVisibility(View.INVISIBLE);
        FrameLayout rootA = rootWith(ad1, ad2);
        FrameLayout rootB = rootWith(ad3);
        // Gives the invisible ad a parent root that the test does not keep.
        rootWith(hiddenAd);
        // rootA at z 3 and rootB at 0 make the order rootB then rootA; ad1 and ad2 share rootA,
        // yet it is visited once.
        rootA.setZ(3f);
        // The registry's collection is shared through its singleton, so the finally block empties
        // it for later tests.
        Collection<AdSession> sessions = AdSessionRegistry.getInstance().getAdSessions();
        try {
            // Includes an invisible ad's session and one with a null view; neither yields a visit.
            sessions.addAll(Arrays.asList(new AdSession(ad1), new AdSession(ad2), new AdSession(ad3), new AdSession(hiddenAd), new AdSession(null)));
            ViewTraverser omid = provider.getOmidTraverser();
            // The root passed is null: the sessions come from the registry, not from this
            // argument.
            omid.traverse(null, new JSONObject(), visitor, true, false);
            assertEquals(Arrays.asList(rootB, rootA), visited);
            // Each root is handed on with the provider's tree traverser, the same object
            // getViewTraverser returns each time.
            assertEquals(Arrays.asList(provider.getViewTraverser(), provider.getViewTraverser()), handedOn);
            // The OMID traverser reports zero width even for a registered ad view.
            assertEquals(0, omid.getBounds(ad1).getInt("width"));
        } finally {
            sessions.clear();
        }
    }
}
