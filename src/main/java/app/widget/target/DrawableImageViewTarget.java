/*
 * When a load is ready, sets the loaded Drawable directly on the wrapped ImageView. The transition
 * argument is ignored, so the image appears without animation.
 */
package app.widget.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import transition.ResourceTransition;

/** Puts a loaded drawable into an ImageView. */
public class DrawableImageViewTarget extends ViewTarget<ImageView, Drawable> {

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onReady(@NonNull Drawable resource, @Nullable ResourceTransition<? super Drawable> transition) {
        // Replaces whatever the view showed, placeholder included.
        view.setImageDrawable(resource);
    }
}
