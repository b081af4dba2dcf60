/*
 * Ties layout fragment_user_tags_edit to typed fields for the selected-tags text, close and edit
 * buttons, the tags container and the confirm button. inflate builds the tree and hands it to
 * bind, which looks up all five views by id and then checks them together, so a binding exists
 * only when every one is found.
 */
package com.lanlatix.weparty.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.profile.R;

/**
 * Typed holder for layout fragment_user_tags_edit: its root and the views the code looks up by id.
 */
public final class FragmentUserTagsEditBinding implements ViewBinding {
  /**
   * Public here, alongside getRoot, which returns the same view.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvSelectTags;

  /**
   * An ImageView, unlike the other buttons, which are TextViews.
   */
  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView btnEdit;

  @NonNull
  public final android.widget.LinearLayout tagsContainer;

  @NonNull
  public final android.widget.TextView btnConfirm;

  private FragmentUserTagsEditBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvSelectTags, @NonNull android.widget.ImageView btnClose, @NonNull android.widget.TextView btnEdit, @NonNull android.widget.LinearLayout tagsContainer, @NonNull android.widget.TextView btnConfirm) {
    this.rootView = rootView;
    this.tvSelectTags = tvSelectTags;
    this.btnClose = btnClose;
    this.btnEdit = btnEdit;
    this.tagsContainer = tagsContainer;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTagsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTagsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_tags_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTagsEditBinding bind(@NonNull View rootView) {
    android.widget.TextView tvSelectTags = ViewBindings.findChildViewById(rootView, R.id.tv_select_tags);
    android.widget.ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    android.widget.TextView btnEdit = ViewBindings.findChildViewById(rootView, R.id.btn_edit);
    android.widget.LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, R.id.tags_container);
    android.widget.TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    // One check for all five; the message does not name the absent view, so find it by comparing
    // the layout with the ids above.
    if (tvSelectTags == null || btnClose == null || btnEdit == null || tagsContainer == null || btnConfirm == null) {
      throw new NullPointerException("Missing required view in fragment_user_tags_edit");
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentUserTagsEditBinding((android.widget.LinearLayout) rootView, tvSelectTags, btnClose, btnEdit, tagsContainer, btnConfirm);
  }
}
