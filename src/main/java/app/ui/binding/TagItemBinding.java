/*
 * Binds an image and a text view inside R.layout.layout_tag_item, whose root is a LinearLayout.
 * inflate creates the tree detached and optionally adds it to parent before calling bind. bind
 * looks up icon and then text, and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Viewbinding类
 */
public final class TagItemBinding implements ViewBinding {

    /**
     * This is the root returned by getRoot. bind casts the given view to LinearLayout after both
     * children are found, so a root of another type fails with ClassCastException at that point.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NetworkImageView icon;

    @NonNull
    public final AppCompatTextView text;

    public TagItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView icon, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, since addView is called on it. With
        // false, parent may be null and the root is returned unattached.
        View root = inflater.inflate(R.layout.layout_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagItemBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // UserOnlineStatusBinding also uses R.id.icon and R.id.text, with different view
            // types. Lookups search only below rootView, so the types here must match this
            // layout's views.
            id = R.id.icon;
            NetworkImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new TagItemBinding((LinearLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
