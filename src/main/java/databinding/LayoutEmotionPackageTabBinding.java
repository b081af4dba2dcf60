/*
 * Binds the layout_emotion_package_tab view tree to typed fields. inflate builds the tree from the
 * resource and passes its root to bind, which looks up the one required icon view and wraps the
 * root and icon in an immutable holder.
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
 * Binding for layout layout_emotion_package_tab.
 */
public final class LayoutEmotionPackageTabBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView ivIcon;

  private LayoutEmotionPackageTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionPackageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // attaching; when attachToParent is true, parent must not be null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.layout_emotion_package_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionPackageTabBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.image.view.NetworkImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view in layout_emotion_package_tab");
    }
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
    return new LayoutEmotionPackageTabBinding((android.widget.FrameLayout) rootView, ivIcon);
  }
}
