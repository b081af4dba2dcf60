/*
 * Wraps dialog_level_upgrade in typed fields. inflate builds the views and bind resolves the
 * title, the LevelView, the issue-reward text and the action button by id, building the holder
 * only when all four exist. The fields are final and set once in the private constructor, so each
 * holder refers to the views of a single inflated layout.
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
 * Typed holder for layout dialog_level_upgrade: its root and the views the code looks up by id.
 */
public final class DialogLevelUpgradeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Typed as the LevelView class from the level module rather than as a plain View, so callers can
   * use that class's own members directly.
   */
  @NonNull
  public final com.lanlatix.weparty.module.level.view.LevelView vLevelView;

  @NonNull
  public final android.widget.TextView tvIssueReward;

  @NonNull
  public final android.widget.TextView btnAction;

  private DialogLevelUpgradeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull com.lanlatix.weparty.module.level.view.LevelView vLevelView, @NonNull android.widget.TextView tvIssueReward, @NonNull android.widget.TextView btnAction) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vLevelView = vLevelView;
    this.tvIssueReward = tvIssueReward;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; the addView below attaches it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_level_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order title, level view, issue reward, action; the first null breaks out
    // of the block with id set to that view's id.
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_level_view;
      com.lanlatix.weparty.module.level.view.LevelView vLevelView = ViewBindings.findChildViewById(rootView, id);
      if (vLevelView == null) {
        break missingId;
      }

      id = R.id.tv_issue_reward;
      android.widget.TextView tvIssueReward = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueReward == null) {
        break missingId;
      }

      id = R.id.btn_action;
      android.widget.TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      return new DialogLevelUpgradeBinding((android.widget.LinearLayout) rootView, tvTitle, vLevelView, tvIssueReward, btnAction);
    }
    // Builds the exception message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
