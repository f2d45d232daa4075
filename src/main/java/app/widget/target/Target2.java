package app.widget.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.Request;
import transition.ResourceTransition;

/** A place that a loaded resource is put into, with the load's lifecycle callbacks. */
public interface Target2<R> {

    /**
     * Null is allowed, so a target can drop the request it holds.
     */
    void setRequest(@Nullable Request request);

    @Nullable
    Request getRequest();

    void onStart();

    void onStop();

    void onDestroy();

    /**
     * The placeholder, error and cleared drawables may all be null.
     */
    void onPlaceholder(@Nullable Drawable placeholder);

    void onError(@Nullable Drawable errorDrawable);

    void onCleared(@Nullable Drawable placeholder);

    /**
     * Only the resource is required; implementations must accept a null transition.
     */
    void onReady(@NonNull R resource, @Nullable ResourceTransition<? super R> transition);
}
