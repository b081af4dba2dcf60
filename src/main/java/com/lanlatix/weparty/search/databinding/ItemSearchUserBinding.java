/*
 * Holds the four views of one item_search_user row (avatar, name, short id and add button) as
 * typed fields under a LinearLayout root. inflate builds the tree from the layout and hands its
 * root to bind, and bind can also be called on an existing root. A binding comes back only when
 * all four views are found; otherwise bind throws.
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
 * Typed holder for layout item_search_user: its root and the views the code looks up by id.
 */
public final class ItemSearchUserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView shortId;

  @NonNull
  public final android.widget.Button addButton;

  private ItemSearchUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name, @NonNull android.widget.TextView shortId, @NonNull android.widget.Button addButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.shortId = shortId;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, name, short_id, add_button, and id is set before each one.
    // So when two views are missing the message names the earlier one, e.g. name rather than
    // add_button.
    missingId: {
      id = R.id.avatar;
      com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_id;
      android.widget.TextView shortId = ViewBindings.findChildViewById(rootView, id);
      if (shortId == null) {
        break missingId;
      }

      id = R.id.add_button;
      android.widget.Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      return new ItemSearchUserBinding((android.widget.LinearLayout) rootView, avatar, name, shortId, addButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
