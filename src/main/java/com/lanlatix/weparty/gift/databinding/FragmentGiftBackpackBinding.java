/*
 * View binding for fragment_gift_backpack, whose root view is itself the RecyclerView. bind() only
 * casts the root it is given, so the layout must have a RecyclerView at its top.
 */
package com.lanlatix.weparty.gift.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_gift_backpack: its grid. */
public final class FragmentGiftBackpackBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGiftBackpackBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return recyclerView;
  }

  @NonNull
  public static FragmentGiftBackpackBinding bind(@NonNull View rootView) {
    // No id lookup is done here. A root of any other type fails with ClassCastException.
    return new FragmentGiftBackpackBinding((RecyclerView) rootView);
  }
}
