/*
 * Binds the item_package_use layout: a ConstraintLayout root plus seven children, animView,
 * ivPreview, packageItemBg, tvItemName, viewUnuseBg, viewUse and wsvView. inflate builds the
 * layout and passes the root to bind. bind looks up each child by id in that sequence, stops at
 * the first one not found and throws a NullPointerException carrying its resource name; only when
 * all seven are found does it construct the binding. It shares the anim_view, iv_preview,
 * tv_item_name and wsv_view ids with the package show item and adds package_item_bg, view_unuse_bg
 * and view_use.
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

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.WeAnimView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemPackageUseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WeAnimView animView;

    @NonNull
    public final NetworkImageView ivPreview;

    @NonNull
    public final View packageItemBg;

    @NonNull
    public final AppCompatTextView tvItemName;

    /**
     * Typed as AppCompatImageView while viewUse and packageItemBg are plain Views, so image
     * methods are reachable without a cast only on this one of the three.
     */
    @NonNull
    public final AppCompatImageView viewUnuseBg;

    @NonNull
    public final View viewUse;

    @NonNull
    public final WenextSvgaView wsvView;

    /**
     * Nothing here checks for null; a binding built directly bypasses the lookups bind performs.
     */
    public ItemPackageUseBinding(@NonNull ConstraintLayout rootView,
        @NonNull WeAnimView animView, @NonNull NetworkImageView ivPreview,
        @NonNull View packageItemBg, @NonNull AppCompatTextView tvItemName,
        @NonNull AppCompatImageView viewUnuseBg, @NonNull View viewUse,
        @NonNull WenextSvgaView wsvView) {
        this.rootView = rootView;
        this.animView = animView;
        this.ivPreview = ivPreview;
        this.packageItemBg = packageItemBg;
        this.tvItemName = tvItemName;
        this.viewUnuseBg = viewUnuseBg;
        this.viewUse = viewUse;
        this.wsvView = wsvView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPackageUseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView below is called on it
        // within that branch.
        View root = inflater.inflate(R.layout.item_package_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPackageUseBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // id is assigned just before each lookup, so after a break it holds the failed id; with
        // view_unuse_bg absent, the first four lookups succeed, the fifth breaks out and the
        // message names view_unuse_bg.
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

            id = R.id.package_item_bg;
            View packageItemBg = ViewBindings.findChildViewById(rootView, id);
            if (packageItemBg == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            AppCompatTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.view_unuse_bg;
            AppCompatImageView viewUnuseBg = ViewBindings.findChildViewById(rootView, id);
            if (viewUnuseBg == null) {
                break missingId;
            }

            id = R.id.view_use;
            View viewUse = ViewBindings.findChildViewById(rootView, id);
            if (viewUse == null) {
                break missingId;
            }

            id = R.id.wsv_view;
            WenextSvgaView wsvView = ViewBindings.findChildViewById(rootView, id);
            if (wsvView == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout, otherwise it
            // throws ClassCastException.
            return new ItemPackageUseBinding((ConstraintLayout) rootView, animView, ivPreview,
                packageItemBg, tvItemName, viewUnuseBg, viewUse, wsvView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
