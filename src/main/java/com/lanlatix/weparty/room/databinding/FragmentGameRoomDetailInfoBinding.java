/*
 * Inflates fragment_game_room_detail_info and resolves its five required child views into final
 * fields. Both inflate overloads end in bind. bind looks the views up in a fixed order and calls
 * the private constructor only when all five are found, so a binding never holds a null view.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.room.R;

/** Binding for layout fragment_game_room_detail_info. */
public final class FragmentGameRoomDetailInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView quitGameButton;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after its null
   * checks.
   */
  private FragmentGameRoomDetailInfoBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull TextView titleTv, @NonNull ImageView closeButton, @NonNull ViewPager2 viewPager, @NonNull TextView quitGameButton) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.closeButton = closeButton;
    this.viewPager = viewPager;
    this.quitGameButton = quitGameButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, because
    // inflating with attach set to true would return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_game_room_detail_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, and the
    // code after the block reports that ID.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.quit_game_button;
      TextView quitGameButton = ViewBindings.findChildViewById(rootView, id);
      if (quitGameButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentGameRoomDetailInfoBinding((FrameLayout) rootView, tabLayout, titleTv, closeButton, viewPager, quitGameButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tab_layout and title_tv are found but close_button is not, the message ends with
    // the full resource name of close_button. Only the first missing view is ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
