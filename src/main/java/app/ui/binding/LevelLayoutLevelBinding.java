/*
 * Binds the icon image and icon text of R.layout.level_layout_level when that layout is inflated
 * directly into an existing parent. inflate adds the layout's views to parent and then binds
 * against parent itself. The binding's root is therefore the caller's view group, not a view
 * created by the inflation, which is why rootView is typed as plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Viewbinding类
 */
public final class LevelLayoutLevelBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView ivLevelIcon;

    @NonNull
    public final AppCompatTextView tvLevelIcon;

    public LevelLayoutLevelBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLevelIcon, @NonNull AppCompatTextView tvLevelIcon) {
        this.rootView = rootView;
        this.ivLevelIcon = ivLevelIcon;
        this.tvLevelIcon = tvLevelIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LevelLayoutLevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not checked at run time, so the null test is made here. The
        // two-argument inflate below attaches to parent, and bind needs parent as its root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.level_layout_level, parent);
        // Lookups run beneath parent, which may hold other children besides the ones just
        // inflated; for each id, the first match found is taken.
        return bind(parent);
    }

    @NonNull
    public static LevelLayoutLevelBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.iv_level_icon;
            AppCompatImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLevelIcon == null) {
                break missingId;
            }

            id = R.id.tv_level_icon;
            AppCompatTextView tvLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelIcon == null) {
                break missingId;
            }

            return new LevelLayoutLevelBinding(rootView, ivLevelIcon, tvLevelIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
