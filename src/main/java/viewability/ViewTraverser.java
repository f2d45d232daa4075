package viewability;

import android.view.View;

import org.json.JSONObject;

/** Walks a view tree and reports the bounds of its views. */
public interface ViewTraverser {

    JSONObject getBounds(View view);

    void traverse(View root, JSONObject obj, ViewVisitor visitor, boolean onScreenBounds, boolean presumedHidden);

    /** Called for each view that a traverser visits. */
    interface ViewVisitor {
        /**
         * The traverser is passed in, so a visitor can ask it for a view's bounds.
         */
        void visit(View view, ViewTraverser traverser, JSONObject obj, boolean presumedHidden);
    }
}
