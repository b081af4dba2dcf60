/*
 * Binding for item_gift_tab, a layout that is a lone TextView, so titleText and getRoot() are the
 * same view.
 */
package com.lanlatix.weparty.gift.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_gift_tab: a gift page tab's title. */
public final class ItemGiftTabBinding implements ViewBinding {
  @NonNull
  public final TextView titleText;

  private ItemGiftTabBinding(@NonNull TextView titleText) {
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return titleText;
  }

  @NonNull
  public static ItemGiftTabBinding bind(@NonNull View rootView) {
    // Casts the root without any id lookup. A root that is not a TextView throws
    // ClassCastException.
    return new ItemGiftTabBinding((TextView) rootView);
  }
}
