/*
 * Gives typed access to a tab title made of a text view and a line view under a ConstraintLayout
 * root. bind must be given a view already inflated from the matching layout, and it reports the
 * first missing child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class TabTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tabTitle;

    /**
     * Typed as a plain View, so a view of any class carrying v_line satisfies the lookup.
     */
    @NonNull
    public final View vLine;

    public TabTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tabTitle,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.tabTitle = tabTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabTitleBinding bind(@NonNull View rootView) {
        // tab_title is searched before v_line, so if both are missing the message names tab_title.
        int id;
        missingId: {
            id = R.id.tab_title;
            AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) break missingId;

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) break missingId;

            // The cast throws ClassCastException for a root of any type other than
            // ConstraintLayout.
            return new TabTitleBinding((ConstraintLayout) rootView, tabTitle, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
