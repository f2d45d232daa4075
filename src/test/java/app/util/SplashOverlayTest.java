package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashOverlayTest {

    @Test
    public void attachesToFrameAndRelativeLayoutsAndDismissRemovesAfterFade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        SplashOverlay.getInstance().attach(activity, frame);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(frame.getChildAt(0).getBackground() != null);

        RelativeLayout relative = new RelativeLayout(activity);
        SplashOverlay.getInstance().attach(activity, relative);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relative.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        SplashOverlay.getInstance().dismiss();
        assertEquals(1, relative.getChildCount());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, relative.getChildCount());
    }
}
