/*
 * Gives typed access to the seven views of one fragment_family_mini tree: the family cover and
 * join button, the rank text, the first-place group with its family cover, and the list with its
 * title. Both inflate overloads end in bind, which checks the children one by one in this order
 * and builds the holder only when all seven were found. The holder never changes after
 * construction.
 */
package com.lanlatix.weparty.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_family_mini.
 */
public final class FragmentFamilyMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView coverIv;

  @NonNull
  public final TextView joinBtn;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final LinearLayout rank1Group;

  @NonNull
  public final NetworkImageView rank1FamilyCoverIv;

  @NonNull
  public final TextView listTitleTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is its only caller and passes only views it has checked for null.
   */
  private FragmentFamilyMiniBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView coverIv, @NonNull TextView joinBtn, @NonNull TextView rankTv, @NonNull LinearLayout rank1Group, @NonNull NetworkImageView rank1FamilyCoverIv, @NonNull TextView listTitleTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.joinBtn = joinBtn;
    this.rankTv = rankTv;
    this.rank1Group = rank1Group;
    this.rank1FamilyCoverIv = rank1FamilyCoverIv;
    this.listTitleTv = listTitleTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind always sees the inflated root
    // itself, not the parent; with it true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_family_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMiniBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a check breaks out, id still names the missing view and
    // later lookups are skipped; for example, a layout without rank1_group leaves id at
    // R.id.rank1_group and the message carries that resource name.
    missingId: {
      id = R.id.cover_iv;
      NetworkImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }
      id = R.id.join_btn;
      TextView joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }
      id = R.id.rank_tv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }
      id = R.id.rank1_group;
      LinearLayout rank1Group = ViewBindings.findChildViewById(rootView, id);
      if (rank1Group == null) {
        break missingId;
      }
      id = R.id.rank1_family_cover_iv;
      NetworkImageView rank1FamilyCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (rank1FamilyCoverIv == null) {
        break missingId;
      }
      id = R.id.list_title_tv;
      TextView listTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (listTitleTv == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentFamilyMiniBinding((LinearLayout) rootView, coverIv, joinBtn, rankTv, rank1Group, rank1FamilyCoverIv, listTitleTv, recyclerView);
    }
    // getResourceName gives the failing id in its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
