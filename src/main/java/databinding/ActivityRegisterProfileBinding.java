/*
 * Wraps the tree inflated from activity_register_profile and exposes only its FrameLayout root. No
 * child views are looked up, so binding never fails for a missing id. inflate creates the tree and
 * passes it to bind, which only casts and stores it.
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
 * Typed holder for layout activity_register_profile: its root and the views the code looks up by id.
 */
public final class ActivityRegisterProfileBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  private ActivityRegisterProfileBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflater; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_register_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterProfileBinding bind(@NonNull View rootView) {
    // The cast is the only check here: a root of any other type throws ClassCastException.
    return new ActivityRegisterProfileBinding((android.widget.FrameLayout) rootView);
  }
}
