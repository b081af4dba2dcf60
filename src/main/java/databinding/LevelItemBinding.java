/*
 * Wraps layout level_item from the profile module's resources: a FrameLayout root holding one
 * LevelView, created by inflate and checked by bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.module.level.view.LevelView;
import com.lanlatix.weparty.profile.R;

/**
 * Binding for layout level_item: the me tab's level row accessory.
 */
public final class LevelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /**
   * A custom LevelView type, so a view under iv_level of another class fails the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final LevelView ivLevel;

  private LevelItemBinding(@NonNull FrameLayout rootView, @NonNull LevelView ivLevel) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelItemBinding bind(@NonNull View rootView) {
    // Searches below the root only; a missing iv_level throws with a message that names the
    // layout, not the id.
    LevelView ivLevel = ViewBindings.findChildViewById(rootView, R.id.iv_level);
    if (ivLevel == null) {
      throw new NullPointerException("Missing required view in level_item");
    }
    // The root must be a FrameLayout.
    return new LevelItemBinding((FrameLayout) rootView, ivLevel);
  }
}
