/*
 * Exposes the views of an item_gift_notice row: a LinearLayout root with avatar and goods
 * NetworkImageViews and name, title, num and time TextViews. inflate creates the tree under an
 * optional parent and delegates to bind, which looks up all six children, rejects the layout if
 * any is absent, and only then builds the holder.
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
 * Binding for layout item_gift_notice: a gift notice row (sender's avatar and name, title, gift image and count, time).
 */
public final class ItemGiftNoticeBinding implements ViewBinding {
  /**
   * Public here, so callers may read the root field directly as well as through getRoot.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView goods;

  @NonNull
  public final android.widget.TextView num;

  @NonNull
  public final android.widget.TextView time;

  private ItemGiftNoticeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView avatar, @NonNull android.widget.TextView name, @NonNull android.widget.TextView title, @NonNull com.lanlatix.frame.image.view.NetworkImageView goods, @NonNull android.widget.TextView num, @NonNull android.widget.TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.title = title;
    this.goods = goods;
    this.num = num;
    this.time = time;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from that parent;
    // attachment, when requested, is a separate addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_gift_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftNoticeBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches beneath the root, so an id placed on the root view
    // itself would not be found here.
    com.lanlatix.frame.image.view.NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    com.lanlatix.frame.image.view.NetworkImageView goods = ViewBindings.findChildViewById(rootView, R.id.goods);
    android.widget.TextView num = ViewBindings.findChildViewById(rootView, R.id.num);
    android.widget.TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
    // One combined check covers all six lookups; the exception names the layout, not the missing
    // id.
    if (avatar == null || name == null || title == null || goods == null || num == null || time == null) {
      throw new NullPointerException("Missing required view in item_gift_notice");
    }
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new ItemGiftNoticeBinding((android.widget.LinearLayout) rootView, avatar, name, title, goods, num, time);
  }
}
