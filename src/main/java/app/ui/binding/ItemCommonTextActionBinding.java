/*
 * Binds the item_common_text_action layout: inflate builds it from the layout resource, and bind
 * looks up the single required child tv_action, returning a binding or throwing with the missing
 * id's resource name. The root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonTextActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvAction;

    public ItemCommonTextActionBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView tvAction) {
        this.rootView = rootView;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonTextActionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_text_action, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonTextActionBinding bind(@NonNull View rootView) {
        // With only one child to check, the lookup and its error are written inline rather than
        // through a labeled block.
        int id = R.id.tv_action;
        AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
        if (tvAction == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemCommonTextActionBinding((ConstraintLayout) rootView, tvAction);
    }
}
