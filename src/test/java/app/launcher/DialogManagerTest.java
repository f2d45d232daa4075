package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.HostState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.AppState;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * setup() takes the Activity to resumed, so it can show a dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogManager dialogs = DialogManager.getInstance();

    private void showAndPressOk(String appId, String url) {
        dialogs.showDialog("update", false, appId, url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // the button's label is hidden (""), so Android does not show it; a click still reaches its listener
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click work, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so each call returns the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsOnTheTopActivityOnceTheGameHasStartedOpensTheStoreOrUrlAndNotAgainOnceCancelled() {
        HostState.setApplication(RuntimeEnvironment.getApplication());
        HostState.setTopActivity(activity);
        AppState.getInstance().started = false;
        dialogs.showDialog("update", false, "com.other.game", "");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // the game has not started

        AppState.getInstance().started = true;
        HostState.setTopActivity(null);
        dialogs.showDialog("update", false, "com.other.game", "");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // no Activity in front
        HostState.setTopActivity(activity);

        showAndPressOk("com.other.game", "");
        // With an app id, the store link is built from that id.
        assertEquals("market://details?id=com.other.game", started().getDataString());

        showAndPressOk("", "https://example.test/game.apk");
        Intent web = started();
        // With no app id but a URL, the URL is opened instead.
        assertEquals("https://example.test/game.apk", web.getDataString());
        assertEquals("", web.getAction());   // the view action is a hidden string

        showAndPressOk("", "");
        // With neither, the store link for this app's own package is used.
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());

        dialogs.showDialog("update", false, "", "");
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        dialogs.showDialog("again", false, "", "");   // one is showing: no second one
        assertSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        // After a cancel, showDialog shows nothing more, even once none is showing.
        cancelled.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        dialogs.showDialog("update", false, "", "");
        assertSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
    }
}
