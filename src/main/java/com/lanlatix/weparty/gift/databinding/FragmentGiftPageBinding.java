/*
 * Binding for fragment_gift_page, where the whole layout is one RecyclerView, so the recyclerView
 * field and getRoot() return the same view.
 */
package com.lanlatix.weparty.gift.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_gift_page: its grid. */
public final class FragmentGiftPageBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGiftPageBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return recyclerView;
  }

  @NonNull
  public static FragmentGiftPageBinding bind(@NonNull View rootView) {
    // bind() relies on the root's type: anything but a RecyclerView throws ClassCastException.
    return new FragmentGiftPageBinding((RecyclerView) rootView);
  }
}
