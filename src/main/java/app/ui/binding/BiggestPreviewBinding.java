/*
 * Collects the thirteen child views of a preview layout under a ConstraintLayout root: three
 * WeAnimView previews, two NetworkImageView previews, two ImageViews, two AppCompatImageViews, a
 * plain shadow view, a text view, a WPVideoView and a rounded container. bind resolves every child
 * by resource ID in a fixed order and hands them all to the constructor. Any absent child stops
 * the binding with an exception that names that ID. Every field is final and never reassigned, so
 * callers reach the views only through the public fields or getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.video.WPVideoView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.constrainlayout.RoundCornerConstraintLayout;
import com.lanlatix.weparty.effect.WeAnimView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BiggestPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WeAnimView biggestPreview;

    @NonNull
    public final ImageView ivBottomClose;

    @NonNull
    public final NetworkImageView ivMiddlePreivew;

    @NonNull
    public final NetworkImageView ivSmallPreivew;

    @NonNull
    public final AppCompatImageView ivTitleLeft;

    @NonNull
    public final AppCompatImageView ivTitleRight;

    @NonNull
    public final ImageView ivTopClose;

    @NonNull
    public final View shadowBg;

    @NonNull
    public final WeAnimView smallPreview;

    @NonNull
    public final AppCompatTextView tvPreviewName;

    @NonNull
    public final WeAnimView vehiclePreview;

    @NonNull
    public final WPVideoView videoTheme;

    @NonNull
    public final RoundCornerConstraintLayout viewContainer;

    /**
     * Stores the given views as they are, without checks. Only bind makes sure that none of them
     * is null, so a direct caller must supply non-null views in exactly this parameter order.
     */
    public BiggestPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull WeAnimView biggestPreview, @NonNull ImageView ivBottomClose,
            @NonNull NetworkImageView ivMiddlePreivew, @NonNull NetworkImageView ivSmallPreivew,
            @NonNull AppCompatImageView ivTitleLeft, @NonNull AppCompatImageView ivTitleRight,
            @NonNull ImageView ivTopClose, @NonNull View shadowBg,
            @NonNull WeAnimView smallPreview, @NonNull AppCompatTextView tvPreviewName,
            @NonNull WeAnimView vehiclePreview, @NonNull WPVideoView videoTheme,
            @NonNull RoundCornerConstraintLayout viewContainer) {
        this.rootView = rootView;
        this.biggestPreview = biggestPreview;
        this.ivBottomClose = ivBottomClose;
        this.ivMiddlePreivew = ivMiddlePreivew;
        this.ivSmallPreivew = ivSmallPreivew;
        this.ivTitleLeft = ivTitleLeft;
        this.ivTitleRight = ivTitleRight;
        this.ivTopClose = ivTopClose;
        this.shadowBg = shadowBg;
        this.smallPreview = smallPreview;
        this.tvPreviewName = tvPreviewName;
        this.vehiclePreview = vehiclePreview;
        this.videoTheme = videoTheme;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the children one after another and stops at the first absent one, so later IDs are
     * not searched. For example, if both iv_top_close and shadow_bg are missing, the block breaks
     * at iv_top_close and the exception names only that ID. The second missing view is reported
     * only after the first one is restored in the layout.
     */
    @NonNull
    public static BiggestPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.biggest_preview;
            WeAnimView biggestPreview = (WeAnimView) ViewBindings.findChildViewById(rootView, id);
            if (biggestPreview == null) {
                break missingId;
            }

            id = R.id.iv_bottom_close;
            ImageView ivBottomClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBottomClose == null) {
                break missingId;
            }

            id = R.id.iv_middle_preivew;
            NetworkImageView ivMiddlePreivew = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMiddlePreivew == null) {
                break missingId;
            }

            id = R.id.iv_small_preivew;
            NetworkImageView ivSmallPreivew = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSmallPreivew == null) {
                break missingId;
            }

            id = R.id.iv_title_left;
            AppCompatImageView ivTitleLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleLeft == null) {
                break missingId;
            }

            id = R.id.iv_title_right;
            AppCompatImageView ivTitleRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleRight == null) {
                break missingId;
            }

            id = R.id.iv_top_close;
            ImageView ivTopClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopClose == null) {
                break missingId;
            }

            id = R.id.shadow_bg;
            // shadow_bg is the only lookup with no cast, so any View type with that ID is
            // accepted. Every other lookup casts its result and throws ClassCastException if the
            // layout declares a different widget class under that ID.
            View shadowBg = ViewBindings.findChildViewById(rootView, id);
            if (shadowBg == null) {
                break missingId;
            }

            id = R.id.small_preview;
            WeAnimView smallPreview = (WeAnimView) ViewBindings.findChildViewById(rootView, id);
            if (smallPreview == null) {
                break missingId;
            }

            id = R.id.tv_preview_name;
            AppCompatTextView tvPreviewName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewName == null) {
                break missingId;
            }

            id = R.id.vehicle_preview;
            WeAnimView vehiclePreview = (WeAnimView) ViewBindings.findChildViewById(rootView, id);
            if (vehiclePreview == null) {
                break missingId;
            }

            id = R.id.video_theme;
            WPVideoView videoTheme = (WPVideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoTheme == null) {
                break missingId;
            }

            id = R.id.view_container;
            RoundCornerConstraintLayout viewContainer = (RoundCornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed. The root cast throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new BiggestPreviewBinding((ConstraintLayout) rootView, biggestPreview,
                    ivBottomClose, ivMiddlePreivew, ivSmallPreivew, ivTitleLeft, ivTitleRight,
                    ivTopClose, shadowBg, smallPreview, tvPreviewName, vehiclePreview, videoTheme,
                    viewContainer);
        }
        // id holds the last ID tried, which is the one whose lookup returned null. getResourceName
        // turns it into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
