/*
 * Wraps one fragment_friend_family_rank tree, whose only required child is the list, under a
 * FrameLayout root. Inflation goes through the two inflate overloads into bind, which fails at
 * once if the list is absent.
 */
package com.lanlatix.weparty.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_friend_family_rank. */
public final class FragmentFriendFamilyRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFriendFamilyRankBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendFamilyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView rather than by inflate, so bind gets the inflated
    // root; passing true with a null parent fails.
    View root = inflater.inflate(R.layout.fragment_friend_family_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendFamilyRankBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_friend_family_rank");
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new FragmentFriendFamilyRankBinding((FrameLayout) rootView, recyclerView);
  }
}
