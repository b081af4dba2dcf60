/*
 * Binds the item_package_show layout to its ConstraintLayout root and five children: animView,
 * ivPreview, tvItemCount, tvItemName and wsvView. inflate builds the tree from the layout
 * resource, then bind fetches anim_view, iv_preview, tv_item_count, tv_item_name and wsv_view in
 * that order. The first lookup that returns null ends the search and triggers an exception naming
 * that id, so a binding is created only when all five resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.WeAnimView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemPackageShowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WeAnimView animView;

    @NonNull
    public final NetworkImageView ivPreview;

    @NonNull
    public final AppCompatTextView tvItemCount;

    @NonNull
    public final AppCompatTextView tvItemName;

    @NonNull
    public final WenextSvgaView wsvView;

    /**
     * The constructor only stores what it receives; bind is where each view's presence is
     * verified.
     */
    public ItemPackageShowBinding(@NonNull ConstraintLayout rootView,
        @NonNull WeAnimView animView, @NonNull NetworkImageView ivPreview,
        @NonNull AppCompatTextView tvItemCount, @NonNull AppCompatTextView tvItemName,
        @NonNull WenextSvgaView wsvView) {
        this.rootView = rootView;
        this.animView = animView;
        this.ivPreview = ivPreview;
        this.tvItemCount = tvItemCount;
        this.tvItemName = tvItemName;
        this.wsvView = wsvView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPackageShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so attaching, when asked for, happens through the explicit
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_package_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPackageShowBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // Lookups run in field order, and because id is updated before each one, the error path
        // below can report exactly which view the layout lacks, for example wsv_view when it alone
        // is absent.
        missingId: {
            id = R.id.anim_view;
            WeAnimView animView = ViewBindings.findChildViewById(rootView, id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            NetworkImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.tv_item_count;
            AppCompatTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCount == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            AppCompatTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.wsv_view;
            WenextSvgaView wsvView = ViewBindings.findChildViewById(rootView, id);
            if (wsvView == null) {
                break missingId;
            }

            // All five lookups succeeded here; casting the root throws ClassCastException if the
            // view passed to bind is not a ConstraintLayout.
            return new ItemPackageShowBinding((ConstraintLayout) rootView, animView, ivPreview,
                tvItemCount, tvItemName, wsvView);
        }
        // The numeric id becomes its package-qualified resource name ending in id/tv_item_name or
        // similar, making the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
