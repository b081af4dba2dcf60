/*
 * Binds the fragment_room_rank_page layout: inflate creates the tree from that layout and bind
 * resolves seven child views into public final fields beside the LinearLayout root: three TextView
 * buttons, the TabLayout, two TextView labels and the ViewPager2. Lookups run in field order and
 * stop at the first id that is absent, so one missing view prevents any binding object from being
 * made. A view found under the right id but of another class fails with a ClassCastException at
 * its assignment, because findChildViewById returns an unchecked generic type.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_room_rank_page. */
public final class FragmentRoomRankPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTopLeft;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView btnTopRight;

  @NonNull
  public final TextView tvContribution;

  @NonNull
  public final TextView tvRankList;

  @NonNull
  public final TextView btnAdminRule;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRoomRankPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTopLeft, @NonNull TabLayout tabLayout, @NonNull TextView btnTopRight, @NonNull TextView tvContribution, @NonNull TextView tvRankList, @NonNull TextView btnAdminRule, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnTopLeft = btnTopLeft;
    this.tabLayout = tabLayout;
    this.btnTopRight = btnTopRight;
    this.tvContribution = tvContribution;
    this.tvRankList = tvRankList;
    this.btnAdminRule = btnAdminRule;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomRankPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout parameters from a container
    // and is not added anywhere; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomRankPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_rank_page, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; the @Nullable parent may only be null when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomRankPageBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_rank_list is absent, the first four lookups succeed, id becomes
    // R.id.tv_rank_list, and the break skips the rest, so the message names tv_rank_list even if
    // btn_admin_rule or view_pager are also absent.
    missingId: {
      id = R.id.btn_top_left;
      TextView btnTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLeft == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.btn_top_right;
      TextView btnTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRight == null) {
        break missingId;
      }
      id = R.id.tv_contribution;
      TextView tvContribution = ViewBindings.findChildViewById(rootView, id);
      if (tvContribution == null) {
        break missingId;
      }
      id = R.id.tv_rank_list;
      TextView tvRankList = ViewBindings.findChildViewById(rootView, id);
      if (tvRankList == null) {
        break missingId;
      }
      id = R.id.btn_admin_rule;
      TextView btnAdminRule = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminRule == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast to LinearLayout happens only after every child is found, so a root of another
      // type fails here with ClassCastException instead of the NullPointerException below.
      return new FragmentRoomRankPageBinding((LinearLayout) rootView, btnTopLeft, tabLayout, btnTopRight, tvContribution, tvRankList, btnAdminRule, viewPager);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
