/*
 * Wraps the inflated fragment_invite_reward layout in a typed holder for its root and two child
 * views. Callers either call inflate, which inflates the layout and hands the new root to bind, or
 * call bind directly on an already inflated view. bind resolves both ids and either builds the
 * holder or throws if one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_invite_reward.
 */
public final class FragmentInviteRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vTop;

  @NonNull
  public final FrameLayout flContent;

  private FragmentInviteRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View vTop, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.vTop = vTop;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the call returns the layout root that bind needs rather than the
    // parent; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_invite_reward, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }
      return new FragmentInviteRewardBinding((ConstraintLayout) rootView, vTop, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
