/*
 * Inflates fragment_room_list and binds nine required child views under a FrameLayout root: a
 * plain View, a SkinImageView, a CommonTabLayout, three ImageViews, a TextView, a ViewPager2 and a
 * FrameLayout. inflate always hands the inflated root to bind. bind resolves the views in
 * declaration order and builds the binding only if every one is present. The signInFragment field
 * is the FrameLayout found at sign_in_fragment, and this class only holds that reference.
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
import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.weparty.room.R;
import com.lanlatix.weparty.skin.view.SkinImageView;

/** Binding for layout fragment_room_list: the home's room tab (following / popular pages, search, create room, the lady privilege banner, the sign-in entry). */
public final class FragmentRoomListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget at header_view satisfies the lookup.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final SkinImageView ivTopBg;

  @NonNull
  public final CommonTabLayout commonTabLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView messageEntry;

  @NonNull
  public final ImageView createRoomButton;

  /**
   * Bound as a TextView, so a widget of another type at banner_view makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView bannerView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout signInFragment;

  /**
   * Parameter order must match the call at the end of bind. Several ImageView parameters sit next
   * to each other, so a swap would still compile.
   */
  private FragmentRoomListBinding(@NonNull FrameLayout rootView, @NonNull View headerView, @NonNull SkinImageView ivTopBg, @NonNull CommonTabLayout commonTabLayout, @NonNull ImageView searchIcon, @NonNull ImageView messageEntry, @NonNull ImageView createRoomButton, @NonNull TextView bannerView, @NonNull ViewPager2 pager, @NonNull FrameLayout signInFragment) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.ivTopBg = ivTopBg;
    this.commonTabLayout = commonTabLayout;
    this.searchIcon = searchIcon;
    this.messageEntry = messageEntry;
    this.createRoomButton = createRoomButton;
    this.bannerView = bannerView;
    this.pager = pager;
    this.signInFragment = signInFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root that bind casts.
    // Attachment, if requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go header_view, iv_top_bg, common_tab_layout, search_icon, message_entry,
    // create_room_button, banner_view, pager, sign_in_fragment. The first null stops the rest.
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.iv_top_bg;
      SkinImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }
      id = R.id.common_tab_layout;
      CommonTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.message_entry;
      ImageView messageEntry = ViewBindings.findChildViewById(rootView, id);
      if (messageEntry == null) {
        break missingId;
      }
      id = R.id.create_room_button;
      ImageView createRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (createRoomButton == null) {
        break missingId;
      }
      id = R.id.banner_view;
      TextView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.sign_in_fragment;
      FrameLayout signInFragment = ViewBindings.findChildViewById(rootView, id);
      if (signInFragment == null) {
        break missingId;
      }
      // The root cast throws ClassCastException unless the layout root is a FrameLayout.
      return new FragmentRoomListBinding((FrameLayout) rootView, headerView, ivTopBg, commonTabLayout, searchIcon, messageEntry, createRoomButton, bannerView, pager, signInFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first six views exist but banner_view does not, the message names
    // banner_view, and pager and sign_in_fragment are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
