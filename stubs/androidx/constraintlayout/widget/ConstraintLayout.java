package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx ConstraintLayout: the constraints that its LayoutParams hold are laid out by
 * the platform's RelativeLayout (edges to the parent or to a sibling; a 0 size between two edges
 * stretches between them).
 */
public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) {
                ((LayoutParams) lp).toRules();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = View.NO_ID;

        public int leftToLeft = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        void toRules() {
            rule(leftToLeft, ALIGN_PARENT_LEFT, ALIGN_LEFT);
            rule(rightToLeft, -1, LEFT_OF);
            rule(rightToRight, ALIGN_PARENT_RIGHT, ALIGN_RIGHT);
            rule(topToTop, ALIGN_PARENT_TOP, ALIGN_TOP);
            rule(topToBottom, -1, BELOW);
            rule(bottomToBottom, ALIGN_PARENT_BOTTOM, ALIGN_BOTTOM);
            boolean left = leftToLeft != UNSET;
            boolean right = rightToLeft != UNSET || rightToRight != UNSET;
            if (width == 0 && left && right) {
                width = MATCH_PARENT;
            }
            boolean top = topToTop != UNSET || topToBottom != UNSET;
            boolean bottom = bottomToBottom != UNSET;
            if (height == 0 && top && bottom) {
                height = MATCH_PARENT;
            }
        }

        private void rule(int target, int parentVerb, int siblingVerb) {
            // A rightToLeft or topToBottom set to PARENT_ID adds no rule here, unlike
            // ConstraintLayout, which places the view outside the parent.
            if (target == PARENT_ID && parentVerb >= 0) {
                addRule(parentVerb);
            } else if (target != UNSET && target != PARENT_ID) {
                addRule(siblingVerb, target);
            }
        }
    }
}
