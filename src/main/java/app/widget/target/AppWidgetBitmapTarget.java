/*
 * Loads a Bitmap into one view of a home-screen widget's RemoteViews and pushes the change through
 * AppWidgetManager. An instance targets either a set of widget ids or a ComponentName: each
 * constructor pair sets one of them and leaves the other null, and updateWidget chooses by
 * checking component. Ready and cleared callbacks both go through setBitmap, which changes the
 * shared RemoteViews and then sends the whole views object to the manager.
 */
package app.widget.target;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.XorCodec;
import transition.ResourceTransition;

public class AppWidgetBitmapTarget extends SizeTarget<Bitmap> {
    private final Context context;
    private final int viewId;
    private final RemoteViews views;
    /**
     * Non-null exactly when a ComponentName constructor ran, in which case appWidgetIds is null.
     */
    @Nullable
    private final ComponentName component;
    @Nullable
    private final int[] appWidgetIds;

    public AppWidgetBitmapTarget(Context context, int width, int height, int viewId, RemoteViews views,
                                 int... appWidgetIds) {
        super(width, height);
        // An empty id list is rejected up front, since there would be no widget to update.
        if (appWidgetIds.length == 0) {
            throw new IllegalArgumentException(XorCodec.xorToString(new byte[]{}, ""));
        }
        this.context = com.appsflyer.glide.util.Preconditions.checkNotNull(context, XorCodec.xorToString(new byte[]{}, ""));
        this.views = com.appsflyer.glide.util.Preconditions.checkNotNull(views, XorCodec.xorToString(new byte[]{}, ""));
        this.appWidgetIds = com.appsflyer.glide.util.Preconditions.checkNotNull(appWidgetIds, XorCodec.xorToString(new byte[]{}, ""));
        this.viewId = viewId;
        this.component = null;
    }

    public AppWidgetBitmapTarget(Context context, int viewId, RemoteViews views,
                                 int... appWidgetIds) {
        // Passes Integer.MIN_VALUE as both width and height to the sized constructor.
        this(context, Integer.MIN_VALUE, Integer.MIN_VALUE, viewId, views, appWidgetIds);
    }

    public AppWidgetBitmapTarget(Context context, int width, int height, int viewId, RemoteViews views,
                                 ComponentName componentName) {
        super(width, height);
        this.context = com.appsflyer.glide.util.Preconditions.checkNotNull(context, XorCodec.xorToString(new byte[]{}, ""));
        this.views = com.appsflyer.glide.util.Preconditions.checkNotNull(views, XorCodec.xorToString(new byte[]{}, ""));
        this.component = com.appsflyer.glide.util.Preconditions.checkNotNull(componentName, XorCodec.xorToString(new byte[]{}, ""));
        this.viewId = viewId;
        this.appWidgetIds = null;
    }

    public AppWidgetBitmapTarget(Context context, int viewId, RemoteViews views,
                                 ComponentName componentName) {
        this(context, Integer.MIN_VALUE, Integer.MIN_VALUE, viewId, views, componentName);
    }

    @Override
    public void onCleared(@Nullable Drawable placeholder) {
        // Clearing sets a null bitmap and pushes it, so the widget stops showing the previous
        // image.
        setBitmap(null);
    }

    private void updateWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The component form updates every instance of that widget provider; otherwise only the
        // listed ids are updated.
        if (component != null) {
            manager.updateAppWidget(component, views);
        } else {
            manager.updateAppWidget(appWidgetIds, views);
        }
    }

    @Override
    public void onReady(@NonNull Bitmap resource,
                        @Nullable ResourceTransition<? super Bitmap> glideAnimation) {
        // The transition argument is ignored and the bitmap is set directly.
        setBitmap(resource);
    }

    private void setBitmap(@Nullable Bitmap resource) {
        views.setImageViewBitmap(viewId, resource);
        // The view is changed before the push because the manager sends the RemoteViews as they
        // stand at this call.
        updateWidget();
    }
}
