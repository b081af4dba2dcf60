/*
 * Binds one activity reward row: a LinearLayout root with a NetworkImageView and three TextViews
 * for name, count and duration. The types are written fully qualified instead of imported. inflate
 * builds the row and bind resolves the four children, throwing when any is absent.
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
 * Binding for layout item_activity_reward: an activity reward row (image, name, count, days).
 */
public final class ItemActivityRewardBinding implements ViewBinding {
  /**
   * The root is a public field here, readable directly as well as through getRoot.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView image;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView num;

  @NonNull
  public final android.widget.TextView duration;

  /**
   * The constructor is private; bind creates every instance.
   */
  private ItemActivityRewardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView image, @NonNull android.widget.TextView name, @NonNull android.widget.TextView num, @NonNull android.widget.TextView duration) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.num = num;
    this.duration = duration;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. Attaching by hand below requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityRewardBinding bind(@NonNull View rootView) {
    // All four lookups are done first, under the root; the root itself is never matched.
    com.lanlatix.frame.image.view.NetworkImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    android.widget.TextView num = ViewBindings.findChildViewById(rootView, R.id.num);
    android.widget.TextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
    // A single combined check: the message names item_activity_reward, not which of image, name,
    // num or duration was missing.
    if (image == null || name == null || num == null || duration == null) {
      throw new NullPointerException("Missing required view in item_activity_reward");
    }
    // The row's root must be a LinearLayout for this cast.
    return new ItemActivityRewardBinding((android.widget.LinearLayout) rootView, image, name, num, duration);
  }
}
