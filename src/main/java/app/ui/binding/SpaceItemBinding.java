/*
 * Wraps a layout whose root is a ConstraintLayout with no child views looked up, so bind only
 * rejects a null root and casts it. inflate creates the layout from its resource, optionally adds
 * it to the parent, and binds the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;

public final class SpaceItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SpaceItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceItemBinding bind(@NonNull View rootView) {
        // This null check is the only failure bind reports itself. A non-null root that is not a
        // ConstraintLayout fails instead with ClassCastException on the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SpaceItemBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static SpaceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
