package app.widget.target;

import android.view.View;

import androidx.annotation.NonNull;

/** A target that puts the resource into a view. */
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
    /**
     * Final: a target stays bound to the one view it was built with.
     */
    protected final T view;

    public ViewTarget(@NonNull T view) {
        this.view = view;
    }
}
