/*
 * Gives targets a stored Request plus empty lifecycle and drawable callbacks, so subclasses
 * override only the hooks they need.
 */
package app.widget.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import request.Request;

@Deprecated
public abstract class BaseTarget<Z> implements Target2<Z> {
    /**
     * Kept only for getRequest to hand back; null until setRequest is called, or after it is given
     * null.
     */
    private Request request;

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onPlaceholder(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onError(@Nullable Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }
}
