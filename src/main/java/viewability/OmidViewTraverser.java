/*
 * Gathers the distinct root views of visible ad views from every session in AdSessionRegistry and
 * passes each, in ascending z order, to the visitor together with the wrapped delegate traverser,
 * which does the descent into each root. The root and bounds flag passed to traverse are ignored,
 * and getBounds always reports a zero rectangle.
 */
package viewability;

import android.view.View;

import androidx.annotation.NonNull;

import registry.AdSessionRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import viewutils.BoundsFactory;
import viewutils.ViewUtils;

import org.json.JSONObject;

public class OmidViewTraverser implements ViewTraverser {

    private final ViewTraverser delegate;

    public OmidViewTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        // Stays empty when the registry instance is null.
        ArrayList<View> list = new ArrayList<>();
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Collection<com.iab.omid.library.pubnativenet.adsession.AdSession> sessions = registry.getAdSessions();
            int capacity = sessions.size() * 2 + 3;
            // Identity lookup dedups roots by reference, so several sessions in one window yield
            // one root.
            IdentityHashMap<View, View> seen = new IdentityHashMap<>(capacity);
            for (com.iab.omid.library.pubnativenet.adsession.AdSession session : sessions) {
                View trackedView = session.getAdView();
                if (trackedView != null && ViewUtils.isVisible(trackedView)) {
                    View root = trackedView.getRootView();
                    if (root != null && !seen.containsKey(root)) {
                        seen.put(root, root);
                        // keep the root views ordered by ascending z
                        float z = ViewUtils.getZ(root);
                        int i = list.size();
                        // Insertion sort walks back only past strictly larger z, so equal z keeps
                        // arrival order: z values 2, 0, 2 end as 0, first 2, second 2.
                        while (i > 0 && ViewUtils.getZ(list.get(i - 1)) > z) {
                            i--;
                        }
                        list.add(i, root);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public JSONObject getBounds(View view) {
        return BoundsFactory.createBounds(0, 0, 0, 0);
    }

    @Override
    public void traverse(View root, JSONObject obj, ViewTraverser.ViewVisitor visitor, boolean onScreenBounds, boolean presumedHidden) {
        for (View child : collectRootViews()) {
            visitor.visit(child, this.delegate, obj, presumedHidden);
        }
    }
}
