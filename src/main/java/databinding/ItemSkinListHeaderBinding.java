/*
 * Wraps item_skin_list_header, whose root is itself a TextView, so there are no children to look
 * up. bind only casts the root. inflate loads the layout, optionally attaches it and delegates to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout item_skin_list_header: the skin list title row.
 */
public final class ItemSkinListHeaderBinding implements ViewBinding {
    /**
     * This is the same object getRoot returns; set the header text on it directly.
     */
    @NonNull
    public final TextView rootView;

    private ItemSkinListHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkinListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkinListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_skin_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkinListHeaderBinding bind(@NonNull View rootView) {
        // There is no id check, so any View can be passed. One that is not a TextView throws
        // ClassCastException instead of the NullPointerException the other bindings use.
        return new ItemSkinListHeaderBinding((TextView) rootView);
    }
}
