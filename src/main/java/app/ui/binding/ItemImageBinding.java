/*
 * Binds the item_image layout to five typed child views plus its ConstraintLayout root. inflate
 * builds the view tree and passes it to bind, which resolves imageIv, iv_gif_tag, tv_count,
 * v_check_area and v_mask in that order and throws on the first one absent, naming its resource
 * id. Only a complete set produces a binding.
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

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.GIFImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up under the id imageIv, so here the field name and the layout id differ.
     */
    @NonNull
    public final GIFImageView gifImage;

    @NonNull
    public final AppCompatImageView ivGifTag;

    @NonNull
    public final AppCompatTextView tvCount;

    /**
     * Comes from v_check_area; the field drops the v_ prefix, as mask does for v_mask.
     */
    @NonNull
    public final View checkArea;

    @NonNull
    public final View mask;

    public ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull GIFImageView gifImage,
        @NonNull AppCompatImageView ivGifTag, @NonNull AppCompatTextView tvCount,
        @NonNull View checkArea, @NonNull View mask) {
        this.rootView = rootView;
        this.gifImage = gifImage;
        this.ivGifTag = ivGifTag;
        this.tvCount = tvCount;
        this.checkArea = checkArea;
        this.mask = mask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can produce fitting layout params; the root is
        // attached, if at all, by the addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // id always holds the id of the lookup in progress, so after a break it still names the
        // failed view; if tv_count is absent, imageIv and iv_gif_tag have been found, the block
        // exits and the message names tv_count.
        missingId: {
            id = R.id.imageIv;
            GIFImageView gifImage = ViewBindings.findChildViewById(rootView, id);
            if (gifImage == null) {
                break missingId;
            }

            id = R.id.iv_gif_tag;
            AppCompatImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
            if (ivGifTag == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.v_check_area;
            View checkArea = ViewBindings.findChildViewById(rootView, id);
            if (checkArea == null) {
                break missingId;
            }

            id = R.id.v_mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when bind is given a view that is not a
            // ConstraintLayout.
            return new ItemImageBinding((ConstraintLayout) rootView, gifImage, ivGifTag, tvCount,
                checkArea, mask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
