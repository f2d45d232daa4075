/*
 * Checks that a placement redirect opens TJAdUnitActivity in a new task. The activity gets the
 * placement data with a progress spinner and the content view id. If no HTML body is given, the
 * data carries the URL as a redirect to follow. If a body is given, it carries the body together
 * with the URL as its base.
 */
package com.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacementRedirectListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared steps: handle the redirect, take the activity Robolectric recorded, and check its
     * target, flags, spinner and view id. The unpacked placement data is returned.
     */
    private TJAdUnitData redirect(String url, String html) {
        TJCorePlacement placement = new TJCorePlacement(app, new TJAdUnitData());
        new PlacementRedirectListener(placement, "view-7").handleRedirect(app, url, html);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TJAdUnitActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        TJAdUnitData data = (TJAdUnitData) intent.getSerializableExtra("placement_data");
        assertTrue(data.hasProgressSpinner());
        assertEquals("view-7", data.getContentViewId());
        return data;
    }

    @Test
    public void withoutABodyTheAdUnitFollowsTheUrlElseShowsTheBodyOnTheUrlAsBase() {
        TJAdUnitData followed = redirect("https://ads.example/r", null);
        assertEquals("https://ads.example/r", followed.getRedirectURL());
        // With no body there is nothing to load against a base, so no base URL is set.
        assertNull(followed.getBaseURL());

        TJAdUnitData shown = redirect("https://ads.example/base", "<p>ad</p>");
        assertEquals("https://ads.example/base", shown.getBaseURL());
        assertEquals("<p>ad</p>", shown.getHttpResponse());
        // The URL is used only as the base, so no redirect is left to follow.
        assertNull(shown.getRedirectURL());
    }
}
