/*
 * Holds the views of the chat match layout. inflate builds the layout and hands its root to bind,
 * which looks up each child by id and passes them to the constructor. bind needs all eleven child
 * ids to be present, and the first one missing stops the lookup with a NullPointerException that
 * names it. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.lanlatix.weparty.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout fragment_chat_match: the chat match dialog (ChatMatchFragment).
 */
public final class FragmentChatMatchBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final SVGAImageView matchingSvga;

    @NonNull
    public final NetworkImageView matchingAvatarIv;

    @NonNull
    public final NetworkImageView matchFailedIc;

    @NonNull
    public final NetworkImageView avatarIv;

    @NonNull
    public final TextView remainTimesTv;

    @NonNull
    public final TextView startBtn;

    @NonNull
    public final TextView cancelBtn;

    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references, which
     * are not its children.
     */
    @NonNull
    public final Group failedGroup;

    /**
     * Takes views already found; bind is the usual way in, since it checks that each one is
     * present.
     */
    public FragmentChatMatchBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull SVGAImageView matchingSvga, @NonNull NetworkImageView matchingAvatarIv, @NonNull NetworkImageView matchFailedIc, @NonNull NetworkImageView avatarIv, @NonNull TextView remainTimesTv, @NonNull TextView startBtn, @NonNull TextView cancelBtn, @NonNull Group failedGroup) {
      this.rootView = rootView;
      this.bg = bg;
      this.tvTitle = tvTitle;
      this.tvSubtitle = tvSubtitle;
      this.matchingSvga = matchingSvga;
      this.matchingAvatarIv = matchingAvatarIv;
      this.matchFailedIc = matchFailedIc;
      this.avatarIv = avatarIv;
      this.remainTimesTv = remainTimesTv;
      this.startBtn = startBtn;
      this.cancelBtn = cancelBtn;
      this.failedGroup = failedGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentChatMatchBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root's layout_ attributes from the XML take effect only
      // once it is added to a parent.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatMatchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attach off even when attachToParent is set, so the parent only supplies
      // layout params, and the root is then added by hand. This keeps bind's argument the layout's
      // root rather than the parent.
      View root = inflater.inflate(R.layout.fragment_chat_match, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentChatMatchBinding bind(@NonNull View rootView) {
      // Holds the id being looked up, so after a break it names the view that was missing.
      int id;
      // A labelled block: each failed lookup breaks out to the error below, and only a complete
      // set reaches the return.
      missingId: {
        id = R.id.bg;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when none has the id.
        NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_subtitle;
        TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSubtitle == null) {
          break missingId;
        }

        id = R.id.matching_svga;
        SVGAImageView matchingSvga = ViewBindings.findChildViewById(rootView, id);
        if (matchingSvga == null) {
          break missingId;
        }

        id = R.id.matching_avatar_iv;
        NetworkImageView matchingAvatarIv = ViewBindings.findChildViewById(rootView, id);
        if (matchingAvatarIv == null) {
          break missingId;
        }

        id = R.id.match_failed_ic;
        NetworkImageView matchFailedIc = ViewBindings.findChildViewById(rootView, id);
        if (matchFailedIc == null) {
          break missingId;
        }

        id = R.id.avatar_iv;
        NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
        if (avatarIv == null) {
          break missingId;
        }

        id = R.id.remain_times_tv;
        TextView remainTimesTv = ViewBindings.findChildViewById(rootView, id);
        if (remainTimesTv == null) {
          break missingId;
        }

        id = R.id.start_btn;
        TextView startBtn = ViewBindings.findChildViewById(rootView, id);
        if (startBtn == null) {
          break missingId;
        }

        id = R.id.cancel_btn;
        TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
        if (cancelBtn == null) {
          break missingId;
        }

        id = R.id.failed_group;
        // The Group is found like any other view even though it draws nothing itself.
        Group failedGroup = ViewBindings.findChildViewById(rootView, id);
        if (failedGroup == null) {
          break missingId;
        }

        // The cast means a layout whose root is another type throws ClassCastException here.
        return new FragmentChatMatchBinding((ConstraintLayout) rootView, bg, tvTitle, tvSubtitle, matchingSvga, matchingAvatarIv, matchFailedIc, avatarIv, remainTimesTv, startBtn, cancelBtn, failedGroup);
      }
      // getResourceName gives the id's full package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
