/*
 * Binds a ConstraintLayout, a NetworkImageView and a level image from
 * R.layout.medal_layout_image_view after inflating it straight into a parent the caller supplies.
 * inflate attaches the layout to parent and binds with parent as the root, so getRoot returns the
 * parent group rather than a separate top view. bind checks cl_level, iv_img and iv_level in that
 * order and throws NullPointerException for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Viewbinding类
 */
public final class MedalLayoutImageViewBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ConstraintLayout clLevel;

    @NonNull
    public final NetworkImageView ivImg;

    @NonNull
    public final AppCompatImageView ivLevel;

    public MedalLayoutImageViewBinding(@NonNull View rootView, @NonNull ConstraintLayout clLevel, @NonNull NetworkImageView ivImg, @NonNull AppCompatImageView ivLevel) {
        this.rootView = rootView;
        this.clLevel = clLevel;
        this.ivImg = ivImg;
        this.ivLevel = ivLevel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MedalLayoutImageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The check is explicit because @NonNull is not enforced at run time; a null parent would
        // otherwise be passed on to the inflater and to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the inflater adds the inflated views to parent.
        inflater.inflate(R.layout.medal_layout_image_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MedalLayoutImageViewBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.cl_level;
            // findChildViewById returns a generic type, so a view with this id that is not a
            // ConstraintLayout fails with ClassCastException on this assignment, not with the
            // missing-view message.
            ConstraintLayout clLevel = ViewBindings.findChildViewById(rootView, id);
            if (clLevel == null) {
                break missingId;
            }

            id = R.id.iv_img;
            NetworkImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_level;
            AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            return new MedalLayoutImageViewBinding(rootView, clLevel, ivImg, ivLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
