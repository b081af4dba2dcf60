/*
 * Wraps the store tab layout, whose root is itself the title TextView. bind looks nothing up by
 * id: it casts the root and stores it twice.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.store.R;

/**
 * Binding for layout layout_store_tab: a store tab's title.
 */
public final class StoreTabBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleView;

  private StoreTabBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_store_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTabBinding bind(@NonNull View rootView) {
    // The null check keeps a null root from being stored. Any root that is not a TextView throws
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView titleView = (TextView) rootView;
    // rootView and titleView are the same object, so a change made through either field shows on
    // the one view.
    return new StoreTabBinding(titleView, titleView);
  }
}
