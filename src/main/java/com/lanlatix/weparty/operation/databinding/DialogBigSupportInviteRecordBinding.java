/*
 * Holds the views of the big-support invite record dialog: a title, a RecyclerView and a close
 * button under a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind
 * looks up each view by id and builds the holder only when all three exist. Callers keep the
 * returned object and read its public fields instead of calling findViewById themselves.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_big_support_invite_record.
 */
public final class DialogBigSupportInviteRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Private, so every instance comes from bind and has all three views present.
   */
  private DialogBigSupportInviteRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigSupportInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigSupportInviteRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only supplies layout params. Attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_big_support_invite_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigSupportInviteRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every missing view to one shared error path. id still holds the id
    // being looked up at the break, so the message names that view.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new DialogBigSupportInviteRecordBinding((ConstraintLayout) rootView, titleView, recyclerView, closeButton);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
