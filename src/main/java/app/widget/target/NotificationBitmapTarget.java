/*
 * Loads a Bitmap into one view of a notification's RemoteViews and re-posts the notification so
 * the change appears. Ready and cleared callbacks both route through setBitmap, which changes the
 * view and then calls notifyUser. notifyUser posts the stored Notification object under tag and
 * notificationId, so the new bitmap shows only if views is the RemoteViews the notification
 * already uses.
 */
package app.widget.target;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.XorCodec;
import transition.ResourceTransition;

public class NotificationBitmapTarget extends SizeTarget<Bitmap> {
    private final Context context;
    private final int viewId;
    private final RemoteViews views;
    private final Notification notification;
    private final int notificationId;
    /**
     * May be null; together with notificationId it selects which posted notification is replaced.
     */
    private final String tag;

    public NotificationBitmapTarget(Context context, int width,
                                    int height,
                                    int viewId,
                                    RemoteViews views,
                                    Notification notification,
                                    int notificationId,
                                    @Nullable String notificationTag) {
        super(width, height);
        this.context =
                com.appsflyer.glide.util.Preconditions.checkNotNull(
                        context, XorCodec.xorToString(new byte[]{}, ""));
        // Context, notification and views pass through Preconditions.checkNotNull, while the tag
        // is stored as given, null allowed.
        this.notification =
                com.appsflyer.glide.util.Preconditions.checkNotNull(notification, XorCodec.xorToString(new byte[]{}, ""));
        this.views = com.appsflyer.glide.util.Preconditions.checkNotNull(views, XorCodec.xorToString(new byte[]{}, ""));
        this.viewId = viewId;
        this.notificationId = notificationId;
        this.tag = notificationTag;
    }

    /**
     * Constructor that defaults {@code notificationTag} parameter to {@code null}.
     */
    public NotificationBitmapTarget(
            Context context,
            int viewId,
            RemoteViews views,
            Notification notification,
            int notificationId) {
        // Delegates with a null tag, so the notification is identified by its id alone.
        this(context, viewId, views, notification, notificationId,
                null /* notificationTag */);
    }

    /**
     * Constructor that allows to set {@code notificationTag}.
     */
    public NotificationBitmapTarget(
            Context context,
            int viewId,
            RemoteViews views,
            Notification notification,
            int notificationId,
            @Nullable String notificationTag) {
        // Passes Integer.MIN_VALUE as both width and height to the sized constructor.
        this(context, Integer.MIN_VALUE, Integer.MIN_VALUE, viewId, views, notification, notificationId,
                notificationTag);
    }

    @Override
    public void onCleared(@Nullable Drawable placeholder) {
        // A null bitmap is set and the notification is re-posted, removing the image from the
        // view.
        setBitmap(null);
    }

    private void notifyUser() {
        // The service is looked up again on each post rather than cached, and the cast result is
        // checked before use.
        NotificationManager manager =
                com.appsflyer.glide.util.Preconditions.checkNotNull(
                        (NotificationManager)
                                context.getSystemService(XorCodec.xorToString(new byte[]{}, "")));
        // Posting again with the same tag and id replaces the earlier notification instead of
        // adding another.
        manager.notify(tag, notificationId, notification);
    }

    /**
     * Sets the {@link android.graphics.Bitmap}.
     *
     * @param resource     {@inheritDoc}
     * @param glideAnimation {@inheritDoc}
     */
    @Override
    public void onReady(@NonNull Bitmap resource,
                        @Nullable ResourceTransition<? super Bitmap> glideAnimation) {
        setBitmap(resource);
    }

    private void setBitmap(@Nullable Bitmap resource) {

        // The view is updated first so that the re-post carries the new bitmap.
        views.setImageViewBitmap(viewId, resource);
        notifyUser();

    }
}
