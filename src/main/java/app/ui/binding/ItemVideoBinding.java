/*
 * Binds the item_video layout to a ConstraintLayout root, coverIv, the videoDurationLayout
 * container and the videoDurationTv text view. inflate creates the view tree, and bind resolves
 * cover_iv, video_duration_layout and video_duration_tv in order, throwing with the resource name
 * of the first one missing. Callers get a binding only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView coverIv;

    /**
     * Declared as LinearLayout, so the view with id video_duration_layout must be a LinearLayout,
     * or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout videoDurationLayout;

    @NonNull
    public final AppCompatTextView videoDurationTv;

    public ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView coverIv,
        @NonNull LinearLayout videoDurationLayout, @NonNull AppCompatTextView videoDurationTv) {
        this.rootView = rootView;
        this.coverIv = coverIv;
        this.videoDurationLayout = videoDurationLayout;
        this.videoDurationTv = videoDurationTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and attaches only through addView below, which throws
        // if parent is null.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // If video_duration_layout is absent, the block breaks with id holding that id, so
        // video_duration_tv is never looked up.
        missingId: {
            id = R.id.cover_iv;
            NetworkImageView coverIv = ViewBindings.findChildViewById(rootView, id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.video_duration_layout;
            LinearLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationLayout == null) {
                break missingId;
            }

            id = R.id.video_duration_tv;
            AppCompatTextView videoDurationTv = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationTv == null) {
                break missingId;
            }

            return new ItemVideoBinding((ConstraintLayout) rootView, coverIv, videoDurationLayout,
                videoDurationTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
