/*
 * Wraps the inflated dialog_level_intro layout in typed fields. inflate turns the layout into
 * views and hands the root to bind, which looks up each required child by id. The holder is built
 * only when every child is found, and it then exposes the close view, the recycler view and the
 * LinearLayout root.
 */
package com.lanlatix.weparty.level.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout dialog_level_intro: its root and the views the code looks up by id.
 */
public final class DialogLevelIntroBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private DialogLevelIntroBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards only when attachToParent is true; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_level_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labelled block leaves id
    // on the first missing view, and that view's resource name goes into the exception message.
    missingId: {
      id = R.id.close_view;
      android.widget.ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogLevelIntroBinding((android.widget.LinearLayout) rootView, closeView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
