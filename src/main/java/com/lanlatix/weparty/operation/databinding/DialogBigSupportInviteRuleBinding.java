/*
 * Holds the views of the big-support invite rule dialog: a FrameLayout content area and a close
 * button under a ConstraintLayout root. Both inflate overloads end in bind. bind finds each view
 * by id and fails with the name of the first one that is missing.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_big_support_invite_rule.
 */
public final class DialogBigSupportInviteRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView closeButton;

  /**
   * Private, so holders only come from bind, with both views found.
   */
  private DialogBigSupportInviteRuleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigSupportInviteRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigSupportInviteRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The root is added to parent only when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_big_support_invite_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigSupportInviteRuleBinding bind(@NonNull View rootView) {
    int id;
    // fl_content is checked first, so if both views are missing only fl_content is named in the
    // message.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout or this cast throws.
      return new DialogBigSupportInviteRuleBinding((ConstraintLayout) rootView, flContent, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
