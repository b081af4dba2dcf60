/*
 * Binds one item_gift_backpack cell: a LinearLayout root holding icon and theme-icon
 * NetworkImageViews plus count and valid-day TextViews. Unlike the other bindings here, the
 * lookups and the missing-view check run inside the constructor, and bind just calls it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout item_gift_backpack: one backpack item cell of the gift panel. */
public final class ItemGiftBackpackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NetworkImageView icon;
  @NonNull
  public final NetworkImageView themeIcon;
  @NonNull
  public final TextView count;
  @NonNull
  public final TextView validDay;

  private ItemGiftBackpackBinding(@NonNull View root) {
    rootView = (LinearLayout) root;
    // findViewById also matches the root itself, not only its descendants, and runs after the root
    // cast, so a wrong root type fails first with ClassCastException.
    icon = root.findViewById(R.id.icon);
    themeIcon = root.findViewById(R.id.theme_icon);
    count = root.findViewById(R.id.count);
    validDay = root.findViewById(R.id.valid_day);
    // Any of the four being absent throws, and the message does not say which.
    if (icon == null || themeIcon == null || count == null || validDay == null) {
      throw new NullPointerException("Missing required view in item_gift_backpack");
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBackpackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gift_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBackpackBinding bind(@NonNull View rootView) {
    return new ItemGiftBackpackBinding(rootView);
  }
}
