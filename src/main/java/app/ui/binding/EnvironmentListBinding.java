/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes its RecyclerView and
 * TextView children as final fields. bind finds both children by resource ID, builds the binding
 * only when both exist, and otherwise throws with the first missing ID's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EnvironmentListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView environmentList;

    @NonNull
    public final TextView titleEnv;

    public EnvironmentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView environmentList, @NonNull TextView titleEnv) {
        this.rootView = rootView;
        this.environmentList = environmentList;
        this.titleEnv = titleEnv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnvironmentListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. id always
        // holds the ID of the last lookup tried, so the message names the first view not found.
        missingId: {
            id = R.id.environment_list;
            RecyclerView environmentList = ViewBindings.findChildViewById(rootView, id);
            if (environmentList == null) {
                break missingId;
            }

            id = R.id.title_env;
            TextView titleEnv = ViewBindings.findChildViewById(rootView, id);
            if (titleEnv == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a missing child is reported before
            // a root of the wrong type would raise ClassCastException.
            return new EnvironmentListBinding((ConstraintLayout) rootView, environmentList, titleEnv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
