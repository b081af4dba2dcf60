/*
 * Gives typed access to the invite guide dialog's views: three ImageViews named layer1 to layer3,
 * a title TextView, an InvitedBellGuideHeadlineLayout and a close ImageView. inflate builds the
 * view tree and hands it to bind. bind checks the six ids in a fixed order and stops with the
 * resource name of the first one absent. getRoot returns the FrameLayout that the whole layout
 * hangs from.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;
import com.lanlatix.weparty.room.invite.view.InvitedBellGuideHeadlineLayout;

/**
 * Binding for layout dialog_new_room_invite_guide.
 */
public final class DialogNewRoomInviteGuideBinding implements ViewBinding {
  /**
   * bind fills this by casting the given view to FrameLayout, so a layout whose top element is of
   * another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView layer1;

  @NonNull
  public final ImageView layer2;

  @NonNull
  public final ImageView layer3;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final InvitedBellGuideHeadlineLayout headlineLayout;

  @NonNull
  public final ImageView closeBtn;

  private DialogNewRoomInviteGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView layer1,
      @NonNull ImageView layer2, @NonNull ImageView layer3, @NonNull TextView titleTv,
      @NonNull InvitedBellGuideHeadlineLayout headlineLayout, @NonNull ImageView closeBtn) {
    this.rootView = rootView;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.titleTv = titleTv;
    this.headlineLayout = headlineLayout;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent and without attaching.
   */
  @NonNull
  public static DialogNewRoomInviteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is attached by the explicit
   * addView below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogNewRoomInviteGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_room_invite_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewRoomInviteGuideBinding bind(@NonNull View rootView) {
    int id;
    // A break skips construction and falls through to the throw, with id holding the lookup that
    // failed. Example: if title_tv is absent, layer1 to layer3 were already found, and the message
    // ends with the resource name of title_tv.
    missingId: {
      id = R.id.layer1;
      ImageView layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }
      id = R.id.layer2;
      ImageView layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }
      id = R.id.layer3;
      ImageView layer3 = ViewBindings.findChildViewById(rootView, id);
      if (layer3 == null) {
        break missingId;
      }
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.headline_layout;
      // The lookup's result type comes from the assignment. A view under headline_layout of
      // another class therefore fails with ClassCastException, not with the missing-view error.
      InvitedBellGuideHeadlineLayout headlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (headlineLayout == null) {
        break missingId;
      }
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      // Reached only after all six lookups returned a view.
      return new DialogNewRoomInviteGuideBinding((FrameLayout) rootView, layer1, layer2, layer3,
          titleTv, headlineLayout, closeBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
