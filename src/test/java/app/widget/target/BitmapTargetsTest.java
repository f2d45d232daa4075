/*
 * Checks under Robolectric that bitmap targets write a loaded bitmap into a view. The widget
 * target pushes its remote views to the widget manager. The notification target applies the bitmap
 * to its remote views, then fails when it fetches the notification service. A factory picks an
 * ImageView target by the requested resource class. Each test reads the result back through the
 * icon ImageView of the platform list-item layout.
 */
package app.widget.target;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapTargetsTest {
    /**
     * Empty widget provider, needed only so the shadow widget manager can create a widget bound to
     * a real provider class.
     */
    public static class Provider extends AppWidgetProvider {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    /**
     * The activity_list_item layout contains an android.R.id.icon ImageView, which every target
     * here is told to fill.
     */
    private final RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.activity_list_item);

    /**
     * Finds the icon view and unwraps its drawable; this throws ClassCastException if the drawable
     * is not a BitmapDrawable.
     */
    private Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(android.R.id.icon)).getDrawable()).getBitmap();
    }

    @Test
    public void widgetTargetPutsTheBitmapIntoTheWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget returns the new widget id, and the target must update exactly that id for
        // getViewFor to show the bitmap.
        int id = shadowOf(manager).createWidget(Provider.class, android.R.layout.activity_list_item);
        new AppWidgetBitmapTarget(context, android.R.id.icon, views, id).onReady(bitmap, null);
        assertSame(bitmap, shown(shadowOf(manager).getViewFor(id)));
    }

    @Test
    public void notificationTargetSetsTheBitmapThenStopsAtItsHiddenServiceName() {
        NotificationBitmapTarget target = new NotificationBitmapTarget(context, android.R.id.icon, views, new Notification(), 7);
        // getSystemService("") gives null, so the notification is not re-posted
        assertThrows(NullPointerException.class, () -> target.onReady(bitmap, null));
        // Applying the remote views replays their recorded actions, so the bitmap set before the
        // exception still appears.
        assertSame(bitmap, shown(views.apply(context, null)));
        // Nothing reached the notification manager, because the exception comes before any post.
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void factoryPicksTheTargetByResourceClass() {
        ImageView view = new ImageView(context);
        TargetFactory factory = new TargetFactory();
        factory.buildTarget(view, Bitmap.class).onReady(bitmap, null);
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        factory.buildTarget(view, BitmapDrawable.class).onReady(drawable, null);
        assertSame(drawable, view.getDrawable());
        // A resource class the factory has no target for is rejected rather than given a default
        // target.
        assertThrows(IllegalArgumentException.class, () -> factory.buildTarget(view, String.class));
    }
}
