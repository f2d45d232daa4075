/*
 * When a load is ready, sets the loaded Bitmap directly on the wrapped ImageView. The transition
 * argument is ignored, so the image appears without animation.
 */
package app.widget.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import transition.ResourceTransition;

/** Puts a loaded bitmap into an ImageView. */
public class BitmapImageViewTarget extends ViewTarget<ImageView, Bitmap> {

    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onReady(@NonNull Bitmap resource, @Nullable ResourceTransition<? super Bitmap> transition) {
        // Replaces whatever the view showed, placeholder included.
        view.setImageBitmap(resource);
    }
}
