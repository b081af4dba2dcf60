/*
 * Holds a store page's TabLayout and ViewPager2 so the tabs and their pages can be reached as
 * fields. inflate builds the layout and passes its root to bind, which resolves both ids and
 * throws when either is missing.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout fragment_type_store: the goods tabs and their pages.
 */
public final class FragmentTypeStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  private FragmentTypeStoreBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root for bind. parent supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeStoreBinding bind(@NonNull View rootView) {
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
    // Both views are required together: a layout with tabs but no pager fails here with the
    // layout's name.
    if (tabLayout == null || pager == null) {
      throw new NullPointerException("Missing required view in fragment_type_store");
    }
    return new FragmentTypeStoreBinding((LinearLayout) rootView, tabLayout, pager);
  }
}
