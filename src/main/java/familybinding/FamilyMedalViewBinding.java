/*
 * Gives typed access to family_medal_view's medal image and season label. Only the three-argument
 * inflate exists, so callers always pass a parent (or null) and say whether to attach. It inflates
 * detached, adds the root itself when asked, and then bind finds both children. bind throws a
 * NullPointerException naming the layout if either is missing, and it casts the root to
 * ConstraintLayout.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.family.R;

/**
 * Binding for layout family_medal_view: the medal image and its season label.
 */
public final class FamilyMedalViewBinding implements ViewBinding {
  /**
   * The root is public here as well as returned by getRoot, so callers can read it either way;
   * both give the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView medalIv;

  @NonNull
  public final TextView seasonTv;

  private FamilyMedalViewBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView medalIv,
      @NonNull TextView seasonTv) {
    this.rootView = rootView;
    this.medalIv = medalIv;
    this.seasonTv = seasonTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMedalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_medal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMedalViewBinding bind(@NonNull View rootView) {
    NetworkImageView medalIv = ViewBindings.findChildViewById(rootView, R.id.medal_iv);
    TextView seasonTv = ViewBindings.findChildViewById(rootView, R.id.season_tv);
    if (medalIv == null || seasonTv == null) {
      throw new NullPointerException("Missing required view in family_medal_view");
    }
    return new FamilyMedalViewBinding((ConstraintLayout) rootView, medalIv, seasonTv);
  }
}
