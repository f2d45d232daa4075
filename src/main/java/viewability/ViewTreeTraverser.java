/*
 * Visits the direct children of a ViewGroup, in child-index order or, when onScreenBounds is set
 * on API 21 and later, grouped by ascending z with index order kept within equal z. getBounds
 * reports a view's on-screen position and size.
 */
package viewability;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import viewutils.BoundsFactory;

import org.json.JSONObject;

public class ViewTreeTraverser implements ViewTraverser {

    /**
     * Reused by every getBounds call to receive screen coordinates.
     */
    private final int[] locationBuffer = new int[2];

    private void traverseChildren(ViewGroup parent, JSONObject state, ViewTraverser.ViewVisitor visitor, boolean presumedHidden) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            visitor.visit(parent.getChildAt(i), this, state, presumedHidden);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseByZOrder(ViewGroup parent, JSONObject state, ViewTraverser.ViewVisitor visitor, boolean presumedHidden) {
        // Buckets children by boxed z value; sorting the keys ascending then yields back-to-front
        // order. Children with z 1, 0, 1 are visited as index 1, then indices 0 and 2.
        HashMap<Float, ArrayList<View>> digest = new HashMap<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ArrayList<View> list = digest.get(child.getZ());
            if (list == null) {
                list = new ArrayList<>();
                digest.put(child.getZ(), list);
            }
            list.add(child);
        }
        ArrayList<Float> keys = new ArrayList<>(digest.keySet());
        Collections.sort(keys);
        for (Float key : keys) {
            ArrayList<View> group = digest.get(key);
            for (View child : group) {
                visitor.visit(child, this, state, presumedHidden);
            }
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        // A null view gets a zero rectangle instead of a measurement.
        if (view == null) {
            return BoundsFactory.createBounds(0, 0, 0, 0);
        }
        int w = view.getWidth();
        int h = view.getHeight();
        view.getLocationOnScreen(this.locationBuffer);
        return BoundsFactory.createBounds(this.locationBuffer[0], this.locationBuffer[1], w, h);
    }

    @Override
    public void traverse(View root, JSONObject obj, ViewTraverser.ViewVisitor visitor, boolean onScreenBounds, boolean presumedHidden) {
        // Leaf views have no children, so nothing is visited.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        if (onScreenBounds && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            traverseByZOrder(group, obj, visitor, presumedHidden);
        } else {
            traverseChildren(group, obj, visitor, presumedHidden);
        }
    }
}
