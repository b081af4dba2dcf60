/*
 * Holds typed references to a ConstraintLayout root and its one TabLayout child. inflate creates
 * the layout without attaching it, optionally adds it to parent, and then calls bind, so both
 * entry points share the same lookup and failure path.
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

public final class CommonTabLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout commonTabLayout;

    public CommonTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout commonTabLayout) {
        this.rootView = rootView;
        this.commonTabLayout = commonTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTabLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.common_tab_layout;
        TabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (commonTabLayout == null) {
            // Turns the id into its "package:id/name" form so the exception message names the
            // exact view that was not found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new CommonTabLayoutBinding((ConstraintLayout) rootView, commonTabLayout);
    }

    @NonNull
    public static CommonTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, parent supplies layout params without the view being added to
        // it; if attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.layout_common_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
