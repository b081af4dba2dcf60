/*
 * Inflates or binds layout dialog_room_support_add_user_confirm and keeps its LinearLayout root
 * with five views: a title, a check box area holding a check box image, and positive and cancel
 * buttons. bind finds them in that order and stops at the first one absent, throwing a
 * NullPointerException that names its id.
 */
package com.lanlatix.weparty.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout dialog_room_support_add_user_confirm: its root and the views the code looks up by id.
 */
public final class DialogRoomSupportAddUserConfirmBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.LinearLayout checkBoxArea;

  @NonNull
  public final android.widget.ImageView checkBox;

  @NonNull
  public final android.widget.TextView positiveButton;

  @NonNull
  public final android.widget.TextView cancelButton;

  /**
   * Private, so a binding exists only after bind has found every view, and each field is then
   * non-null.
   */
  private DialogRoomSupportAddUserConfirmBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout checkBoxArea, @NonNull android.widget.ImageView checkBox, @NonNull android.widget.TextView positiveButton, @NonNull android.widget.TextView cancelButton) {
    this.rootView = rootView;
    this.title = title;
    this.checkBoxArea = checkBoxArea;
    this.checkBox = checkBox;
    this.positiveButton = positiveButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomSupportAddUserConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSupportAddUserConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overload, the view is attached only by addView below, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_room_support_add_user_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomSupportAddUserConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw: a break leaves id at the lookup
    // that failed, e.g. check_box when only title and check_box_area exist.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.check_box_area;
      android.widget.LinearLayout checkBoxArea = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArea == null) {
        break missingId;
      }

      id = R.id.check_box;
      android.widget.ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.positive_button;
      android.widget.TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      android.widget.TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root other than LinearLayout throws
      // ClassCastException.
      return new DialogRoomSupportAddUserConfirmBinding((android.widget.LinearLayout) rootView, title, checkBoxArea, checkBox, positiveButton, cancelButton);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
