/*
 * Holds typed references to the root ConstraintLayout of an account list layout and to its two
 * children, a RecyclerView and a title TextView. The static bind method looks up each child by
 * resource ID under a given root and then either builds the binding or throws. After that, callers
 * read the public final fields directly.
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

public final class AccountListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView titleAccount;

    public AccountListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
            @NonNull TextView titleAccount) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.titleAccount = titleAccount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so when a break leaves this block, id
        // still names the child that was not found.
        missingId: {
            id = R.id.rv_list;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.title_account;
            TextView titleAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleAccount == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new AccountListBinding((ConstraintLayout) rootView, rvList, titleAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
