/*
 * Wraps fragment_message_home with typed access to its ConstraintLayout root, a nested
 * ConstraintLayout and a SkinImageView. inflate creates the tree and passes its root to bind,
 * which finds both children and builds the holder only when neither is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout fragment_message_home: its root and the views the code looks up by id.
 */
public final class FragmentMessageHomeBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root either from this field or from getRoot; both give
   * the same object.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTop;

  @NonNull
  public final com.lanlatix.weparty.skin.view.SkinImageView ivTopBg;

  private FragmentMessageHomeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clTop, @NonNull com.lanlatix.weparty.skin.view.SkinImageView ivTopBg) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivTopBg = ivTopBg;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageHomeBinding bind(@NonNull View rootView) {
    // Both ids are looked up before checking, and the check reports only the layout name, not
    // which of the two was missing.
    androidx.constraintlayout.widget.ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);
    com.lanlatix.weparty.skin.view.SkinImageView ivTopBg = ViewBindings.findChildViewById(rootView, R.id.iv_top_bg);
    if (clTop == null || ivTopBg == null) {
      throw new NullPointerException("Missing required view in fragment_message_home");
    }
    // The cast requires the given view to be a ConstraintLayout; anything else throws
    // ClassCastException after the child checks pass.
    return new FragmentMessageHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clTop, ivTopBg);
  }
}
