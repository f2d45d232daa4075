package app.widget.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.codec.XorCodec;

/**
 * A factory class that produces the correct subclass of {@link ViewTarget} for a given class.
 */
public class TargetFactory {
    /**
     * Returns a {@link ViewTarget} for the given view wrapping the given class.
     *
     * @param view  The view the returned target will use to load resources into views.
     * @param clazz The type of resource the returned target will handle.
     * @param <Z>   The specific type of {@link ViewTarget} to be returned.
     */
    @NonNull
    public <Z> ViewTarget<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
        if (Bitmap.class.equals(clazz)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException(
                    XorCodec.xorToString(new byte[]{}, "")
                            + clazz
                            + XorCodec.xorToString(new byte[]{}, ""));
        }
    }
}
