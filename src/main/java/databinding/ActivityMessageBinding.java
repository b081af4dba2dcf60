/*
 * Wraps the activity_message layout, whose only typed member is its LinearLayout root; no child
 * views are looked up. inflate creates the tree and bind just casts it, so bind never throws a
 * missing-view error, only a ClassCastException when the root is not a LinearLayout.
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
 * Typed holder for layout activity_message: its root and the views the code looks up by id.
 */
public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;


  private ActivityMessageBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, is what bind wraps.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    return new ActivityMessageBinding((android.widget.LinearLayout) rootView);
  }
}
