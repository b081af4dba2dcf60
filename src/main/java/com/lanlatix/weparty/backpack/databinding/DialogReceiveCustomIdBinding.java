/*
 * Holds typed references to the five views of the receive-custom-ID dialog, found once by bind so
 * callers need no findViewById. inflate builds the layout and hands its root to bind, which checks
 * that every view is present before the binding exists.
 */
package com.lanlatix.weparty.backpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.backpack.R;

/**
 * Binding for layout dialog_receive_custom_id: who sent which ID, the ID and its days, reject and receive.
 */
public final class DialogReceiveCustomIdBinding implements ViewBinding {
  /**
   * The root is a public field here as well as the result of getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView rejectView;

  @NonNull
  public final TextView receiveView;

  private DialogReceiveCustomIdBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView idText, @NonNull TextView daysText, @NonNull TextView rejectView,
      @NonNull TextView receiveView) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.idText = idText;
    this.daysText = daysText;
    this.rejectView = rejectView;
    this.receiveView = receiveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveCustomIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_receive_custom_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returning bind(root) means inflate fails the same way bind does on a missing view.
    return bind(root);
  }

  @NonNull
  public static DialogReceiveCustomIdBinding bind(@NonNull View rootView) {
    // Each lookup searches the descendants of rootView by ID.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
    TextView idText = ViewBindings.findChildViewById(rootView, R.id.id_text);
    TextView daysText = ViewBindings.findChildViewById(rootView, R.id.days_text);
    TextView rejectView = ViewBindings.findChildViewById(rootView, R.id.reject_view);
    TextView receiveView = ViewBindings.findChildViewById(rootView, R.id.receive_view);
    // All five views are required, and the message does not say which one was missing.
    if (messageText == null || idText == null || daysText == null || rejectView == null
        || receiveView == null) {
      throw new NullPointerException("Missing required view in dialog_receive_custom_id");
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new DialogReceiveCustomIdBinding((LinearLayout) rootView, messageText, idText, daysText,
        rejectView, receiveView);
  }
}
