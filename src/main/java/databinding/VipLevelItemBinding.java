/*
 * Binds the vip_level_item layout to its single ImageView. inflate creates the tree detached,
 * optionally adds it to a parent, and bind checks that the image is present before wrapping it
 * with the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.profile.R;

/**
 * Binding for layout vip_level_item: the me tab's VIP row accessory.
 */
public final class VipLevelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView ivVipLevel;

  private VipLevelItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVipLevel) {
    this.rootView = rootView;
    this.ivVipLevel = ivVipLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipLevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params. When
    // attachToParent is true, the next step needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipLevelItemBinding bind(@NonNull View rootView) {
    // Any view with that id below rootView counts. A null result means the layout lacks it, so
    // binding stops with a NullPointerException before the root cast is reached.
    ImageView ivVipLevel = ViewBindings.findChildViewById(rootView, R.id.iv_vip_level);
    if (ivVipLevel == null) {
      throw new NullPointerException("Missing required view in vip_level_item");
    }
    return new VipLevelItemBinding((FrameLayout) rootView, ivVipLevel);
  }
}
