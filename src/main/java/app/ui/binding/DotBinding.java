/*
 * Wraps a ConstraintLayout root holding a single child with ID dot, which is accepted as a plain
 * View without a cast. bind builds the binding only if that child is found beneath the root, and
 * otherwise throws NullPointerException naming the ID. A root that is not a ConstraintLayout fails
 * on the cast instead.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DotBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dot;

    public DotBinding(@NonNull ConstraintLayout rootView, @NonNull View dot) {
        this.rootView = rootView;
        this.dot = dot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DotBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dot;
            View dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            return new DotBinding((ConstraintLayout) rootView, dot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
