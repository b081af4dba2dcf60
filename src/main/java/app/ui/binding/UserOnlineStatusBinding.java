/*
 * Binds an image and a text view from R.layout.layout_user_online_status, whose root is a
 * ConstraintLayout. inflate creates the tree detached, optionally adds it to parent, and hands the
 * root to bind. bind requires both icon and text to be present before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Viewbinding类
 */
public final class UserOnlineStatusBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This uses the same id as TagItemBinding.icon but is typed AppCompatImageView; a view of
     * another type under this id fails with ClassCastException in bind.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView text;

    public UserOnlineStatusBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserOnlineStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the returned view is the layout's own root, which bind needs.
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_user_online_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserOnlineStatusBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new UserOnlineStatusBinding((ConstraintLayout) rootView, icon, text);
        }
        // Reached only when a lookup failed; id then holds that view's id, for example R.id.text
        // if icon was found but text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
