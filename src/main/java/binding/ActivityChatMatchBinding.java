/*
 * Holds typed references to the views of the activity_chat_match layout, built either from a
 * LayoutInflater or from an existing view. inflate always inflates without attaching, adds the
 * result to the parent when asked, and then calls bind. bind looks up each required child by id in
 * a fixed order. If a child is absent, it throws NullPointerException naming the first missing id;
 * otherwise it wraps the root and all ten children in one instance whose fields never change.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout activity_chat_match: the full-screen chat match (ChatMatchActivity).
 */
public final class ActivityChatMatchBinding implements ViewBinding {
    /**
     * This is the layout's root, returned by getRoot. bind casts the given view to
     * ConstraintLayout, so the root must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final CommonTopBar backButton;

    @NonNull
    public final SVGAImageView showAniImg;

    @NonNull
    public final NetworkImageView avatarIv;

    @NonNull
    public final NetworkImageView matchFailedIc;

    @NonNull
    public final TextView tvFailedText;

    @NonNull
    public final TextView tvTimeText;

    @NonNull
    public final TextView tvRemainTimes;

    @NonNull
    public final TextView matchControl;

    /**
     * Takes views that have already been found and checks none of them; bind is the path that
     * ensures each argument is non-null.
     */
    public ActivityChatMatchBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull ConstraintLayout headerLayout, @NonNull CommonTopBar backButton, @NonNull SVGAImageView showAniImg, @NonNull NetworkImageView avatarIv, @NonNull NetworkImageView matchFailedIc, @NonNull TextView tvFailedText, @NonNull TextView tvTimeText, @NonNull TextView tvRemainTimes, @NonNull TextView matchControl) {
      this.rootView = rootView;
      this.bg = bg;
      this.headerLayout = headerLayout;
      this.backButton = backButton;
      this.showAniImg = showAniImg;
      this.avatarIv = avatarIv;
      this.matchFailedIc = matchFailedIc;
      this.tvFailedText = tvFailedText;
      this.tvTimeText = tvTimeText;
      this.tvRemainTimes = tvRemainTimes;
      this.matchControl = matchControl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityChatMatchBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root is left detached, and its XML layout parameters are not
      // applied.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatMatchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot set to false even when attaching, so the inflater returns the
      // layout's own root rather than the parent, which is what bind needs. addView then attaches
      // that root.
      View root = inflater.inflate(R.layout.activity_chat_match, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityChatMatchBinding bind(@NonNull View rootView) {
      // Holds the id currently being looked up, so after a break it names the view that was not
      // found.
      int id;
      // This labeled block lets any failed lookup break out to the throw below, skipping the
      // remaining lookups and the constructor.
      missingId: {
        id = R.id.bg;
        // findChildViewById searches the children of rootView for this id and returns null when no
        // view has it.
        NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.header_layout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
          break missingId;
        }

        id = R.id.back_button;
        CommonTopBar backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
          break missingId;
        }

        id = R.id.show_ani_img;
        SVGAImageView showAniImg = ViewBindings.findChildViewById(rootView, id);
        if (showAniImg == null) {
          break missingId;
        }

        id = R.id.avatar_iv;
        NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
        if (avatarIv == null) {
          break missingId;
        }

        id = R.id.match_failed_ic;
        NetworkImageView matchFailedIc = ViewBindings.findChildViewById(rootView, id);
        if (matchFailedIc == null) {
          break missingId;
        }

        id = R.id.tv_failed_text;
        TextView tvFailedText = ViewBindings.findChildViewById(rootView, id);
        if (tvFailedText == null) {
          break missingId;
        }

        id = R.id.tv_time_text;
        TextView tvTimeText = ViewBindings.findChildViewById(rootView, id);
        if (tvTimeText == null) {
          break missingId;
        }

        id = R.id.tv_remain_times;
        TextView tvRemainTimes = ViewBindings.findChildViewById(rootView, id);
        if (tvRemainTimes == null) {
          break missingId;
        }

        id = R.id.match_control;
        TextView matchControl = ViewBindings.findChildViewById(rootView, id);
        if (matchControl == null) {
          break missingId;
        }

        // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
        // root is not a ConstraintLayout.
        return new ActivityChatMatchBinding((ConstraintLayout) rootView, bg, headerLayout, backButton, showAniImg, avatarIv, matchFailedIc, tvFailedText, tvTimeText, tvRemainTimes, matchControl);
      }
      // getResourceName turns the failed id into its full resource name, so a missing tv_time_text
      // is reported by that name rather than by a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
