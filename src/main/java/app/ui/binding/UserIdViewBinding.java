/*
 * Binds the copy icon, an image view, a WenextSvgaView and the id text of
 * R.layout.layout_user_id_view. inflate creates the tree detached, adds it to parent only when
 * asked, and passes the new root to bind. bind finds the four children in a fixed order and casts
 * the root to ConstraintLayout.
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
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * Viewbinding类
 */
public final class UserIdViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCopy;

    @NonNull
    public final AppCompatImageView ivGoodId;

    /**
     * The field name differs from its resource id: svgaEffect is bound from R.id.svga_effect_id.
     * Renaming that id in the layout therefore means updating bind, not this field.
     */
    @NonNull
    public final WenextSvgaView svgaEffect;

    /**
     * tvId is bound from R.id.tvId, a camelCase id unlike the snake_case ids beside it; the lookup
     * uses the name exactly as written.
     */
    @NonNull
    public final AppCompatTextView tvId;

    public UserIdViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivGoodId, @NonNull WenextSvgaView svgaEffect, @NonNull AppCompatTextView tvId) {
        this.rootView = rootView;
        this.ivCopy = ivCopy;
        this.ivGoodId = ivGoodId;
        this.svgaEffect = svgaEffect;
        this.tvId = tvId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserIdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so that inflate returns the new root rather than parent. addView
        // then attaches it when asked, and needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_user_id_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserIdViewBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // Each lookup sets id first, so the exception names the first missing view in the order
        // iv_copy, iv_good_id, svga_effect_id, tvId. Once one lookup fails, the later ids are not
        // checked.
        missingId: {
            id = R.id.iv_copy;
            AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_good_id;
            AppCompatImageView ivGoodId = ViewBindings.findChildViewById(rootView, id);
            if (ivGoodId == null) {
                break missingId;
            }

            id = R.id.svga_effect_id;
            WenextSvgaView svgaEffect = ViewBindings.findChildViewById(rootView, id);
            if (svgaEffect == null) {
                break missingId;
            }

            id = R.id.tvId;
            AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            // The root cast comes last, so a non-ConstraintLayout root is reported by
            // ClassCastException only when all four children exist.
            return new UserIdViewBinding((ConstraintLayout) rootView, ivCopy, ivGoodId, svgaEffect, tvId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
