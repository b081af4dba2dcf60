/*
 * Inflates fragment_room_emotion_package and binds a ViewPager2 and a DotTabLayout under a
 * LinearLayout root. bind looks up both views before checking either, and its exception names only
 * the layout, not which of the two was absent.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_room_emotion_package.
 */
public final class FragmentRoomEmotionPackageBinding implements ViewBinding {
  /**
   * This root field is public and is also what getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final com.lanlatix.weparty.commonui.widget.DotTabLayout tabLayout;

  private FragmentRoomEmotionPackageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull com.lanlatix.weparty.commonui.widget.DotTabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomEmotionPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This three-argument inflate is the only overload. Attachment is done through addView, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_emotion_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomEmotionPackageBinding bind(@NonNull View rootView) {
    // Both lookups search only the root's descendants and may return null. Nothing is checked
    // until both have run.
    androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    com.lanlatix.weparty.commonui.widget.DotTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    if (viewPager == null || tabLayout == null) {
      throw new NullPointerException("Missing required view in fragment_room_emotion_package");
    }
    // Throws ClassCastException unless the layout root is a LinearLayout.
    return new FragmentRoomEmotionPackageBinding((android.widget.LinearLayout) rootView, viewPager, tabLayout);
  }
}
