/*
 * Holds the views of the dialog_search layout as typed fields. inflate builds the view tree and
 * passes its root to bind, or a caller can run bind on a tree built elsewhere. bind looks up each
 * required child and wraps the included search layout in its own LayoutSearchBinding. It throws
 * when any of them is absent, so a returned binding never holds a null view.
 */
package com.lanlatix.weparty.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout dialog_search: its title, close button and the included search layout.
 */
public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LayoutSearchBinding searchLayout;

  private DialogSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView addLabel, @NonNull TextView closeButton,
      @NonNull LayoutSearchBinding searchLayout) {
    this.rootView = rootView;
    this.addLabel = addLabel;
    this.closeButton = closeButton;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id on the first
    // missing view, and the lookups stop at that miss.
    missingId: {
      id = R.id.add_label;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The nested bind throws on its own when a view inside the included layout is missing. The
      // cast throws when the root is not a LinearLayout.
      return new DialogSearchBinding((LinearLayout) rootView, addLabel, closeButton, LayoutSearchBinding.bind(searchLayout));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
