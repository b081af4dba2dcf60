/*
 * Binds the layout_brile_lio layout: a LinearLayout root holding the ImageView ivBrileLio and the
 * TextViews tvBrileLioLevel and tvBrileLioStatus. Its R comes from com.lanlatix.weparty rather
 * than the room module's R. inflate builds the tree and passes its root to bind, which finds the
 * three children by id, in that order, and is the only place an instance is made.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_brile_lio.
 */
public final class LayoutBrileLioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBrileLio;

  @NonNull
  public final TextView tvBrileLioLevel;

  @NonNull
  public final TextView tvBrileLioStatus;

  private LayoutBrileLioBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBrileLio, @NonNull TextView tvBrileLioLevel, @NonNull TextView tvBrileLioStatus) {
    this.rootView = rootView;
    this.ivBrileLio = ivBrileLio;
    this.tvBrileLioLevel = tvBrileLioLevel;
    this.tvBrileLioStatus = tvBrileLioStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrileLioBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrileLioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's root as the result; parent only sets its layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_brile_lio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrileLioBinding bind(@NonNull View rootView) {
    int id;
    // On break, id is the first of the three ids whose view was not found.
    missingId: {
      id = R.id.iv_brile_lio;
      ImageView ivBrileLio = ViewBindings.findChildViewById(rootView, id);
      if (ivBrileLio == null) {
        break missingId;
      }
      id = R.id.tv_brile_lio_level;
      TextView tvBrileLioLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrileLioLevel == null) {
        break missingId;
      }
      id = R.id.tv_brile_lio_status;
      TextView tvBrileLioStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBrileLioStatus == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutBrileLioBinding((LinearLayout) rootView, ivBrileLio, tvBrileLioLevel, tvBrileLioStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
