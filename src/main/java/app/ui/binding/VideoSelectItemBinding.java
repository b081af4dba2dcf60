/*
 * Binds the item_video_select layout: a cover image and a duration box holding a text view, under
 * a ConstraintLayout root. inflate builds the tree detached, optionally adds it to parent, then
 * calls bind. bind looks up cover_iv, video_duration_layout and video_duration_tv in order and
 * throws naming the first absent one. The returned binding keeps only final references.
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

public final class VideoSelectItemBinding implements ViewBinding {
    @NonNull
    public final NetworkImageView coverIv;

    @NonNull
    public final LinearLayout videoDurationLayout;

    @NonNull
    public final AppCompatTextView videoDurationTv;

    @NonNull
    public final ConstraintLayout root;

    public VideoSelectItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetworkImageView coverIv, @NonNull LinearLayout videoDurationLayout,
            @NonNull AppCompatTextView videoDurationTv) {
        this.root = rootView;
        this.coverIv = coverIv;
        this.videoDurationLayout = videoDurationLayout;
        this.videoDurationTv = videoDurationTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view as the item's own root, so bind searches the item
        // and not the parent it may be added to.
        View root = inflater.inflate(R.layout.item_video_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSelectItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.cover_iv;
            // The explicit cast is applied before the null check. Casting null is allowed in Java,
            // so a missing view still reaches the break, while a view of another class throws
            // ClassCastException here.
            NetworkImageView coverIv = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.video_duration_layout;
            LinearLayout videoDurationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoDurationLayout == null) {
                break missingId;
            }

            id = R.id.video_duration_tv;
            AppCompatTextView videoDurationTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (videoDurationTv == null) {
                break missingId;
            }

            return new VideoSelectItemBinding((ConstraintLayout) rootView, coverIv,
                    videoDurationLayout, videoDurationTv);
        }
        // Each break leaves id set to the lookup that failed; for example, it is video_duration_tv
        // when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
