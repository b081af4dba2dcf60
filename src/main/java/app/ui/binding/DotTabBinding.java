/*
 * Gives typed access to the single TabLayout in R.layout.layout_dot_tab. inflate builds the view
 * tree and hands its root to bind, which looks up the tab layout by id and stores it with the root
 * in final fields. If the child is missing, bind throws a NullPointerException that names the
 * resource, so a layout edit that drops the id fails as soon as bind runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Viewbinding类
 */
public final class DotTabBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout dotTabLayout;

    public DotTabBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout dotTabLayout) {
        this.rootView = rootView;
        this.dotTabLayout = dotTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DotTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while leaving attachment to the next step. When attachToParent is true, parent
        // must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_dot_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DotTabBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.dot_tab_layout;
            TabLayout dotTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotTabLayout == null) {
                break missingId;
            }

            // The cast runs after the lookup, so a root of another type fails here with
            // ClassCastException rather than with the missing-view message.
            return new DotTabBinding((ConstraintLayout) rootView, dotTabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
