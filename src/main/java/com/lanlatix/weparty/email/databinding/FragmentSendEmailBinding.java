/*
 * Wraps one inflated fragment_send_email view tree so callers reach its description text, content
 * field and send button as typed fields instead of repeated id lookups. Both inflate overloads end
 * in bind, which looks up each child in turn and either builds the holder or throws. The holder
 * never changes after construction, and getRoot hands back the same LinearLayout that bind
 * received.
 */
package com.lanlatix.weparty.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout fragment_send_email: its root and the views the code looks up by id.
 */
public final class FragmentSendEmailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView descriptionView;

  @NonNull
  public final android.widget.EditText contentInput;

  @NonNull
  public final android.widget.Button sendButton;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the three
   * views is null.
   */
  private FragmentSendEmailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView descriptionView, @NonNull android.widget.EditText contentInput, @NonNull android.widget.Button sendButton) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.contentInput = contentInput;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and the call returns
    // the layout root rather than the parent; the optional addView below does the attaching, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared throw below while id still
    // holds the missing id; for example, if content_input is absent, id stays R.id.content_input
    // and the message names that resource.
    missingId: {
      id = R.id.description_view;
      android.widget.TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.content_input;
      android.widget.EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.send_button;
      android.widget.Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new FragmentSendEmailBinding((android.widget.LinearLayout) rootView, descriptionView, contentInput, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
