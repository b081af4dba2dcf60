/*
 * Ties layout fragment_lady_privilege_reward to its content text and action button: inflate builds
 * the tree and bind looks both up by id, throwing with the name of the first absent one. Layout
 * and ids come from com.lanlatix.weparty.R, not the profile package's R.
 */
package com.lanlatix.weparty.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout fragment_lady_privilege_reward: its root and the views the code looks up by id.
 */
public final class FragmentLadyPrivilegeRewardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView btnAction;

  private FragmentLadyPrivilegeRewardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.TextView btnAction) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLadyPrivilegeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLadyPrivilegeRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since it is then used to add the root.
    View root = inflater.inflate(R.layout.fragment_lady_privilege_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLadyPrivilegeRewardBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so breaking out leaves it naming the absent view, e.g.
    // btn_action when tv_content was found.
    missingId: {
      id = R.id.tv_content;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_action;
      android.widget.TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentLadyPrivilegeRewardBinding((android.widget.LinearLayout) rootView, tvContent, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
