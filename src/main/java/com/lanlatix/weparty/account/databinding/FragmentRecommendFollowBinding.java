/*
 * Binds the views of fragment_recommend_follow to a typed holder: inflate creates the layout
 * unattached, adds it to the parent when asked, and hands the root to bind. bind finds five views
 * by id and stores them with the FrameLayout root. Fields are final and set only by the private
 * constructor, so each holder stays tied to one inflated tree.
 */
package com.lanlatix.weparty.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.account.R;

/**
 * Typed holder for layout fragment_recommend_follow: its root and the views the code looks up by id.
 */
public final class FragmentRecommendFollowBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on topBg and bottomBg.
   */
  @NonNull
  public final android.view.View topBg;

  @NonNull
  public final android.view.View bottomBg;

  @NonNull
  public final android.widget.ImageView closeBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView finishBtn;

  private FragmentRecommendFollowBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.View topBg, @NonNull android.view.View bottomBg, @NonNull android.widget.ImageView closeBtn, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView finishBtn) {
    this.rootView = rootView;
    this.topBg = topBg;
    this.bottomBg = bottomBg;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
    this.finishBtn = finishBtn;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so root stays the layout's own root, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_recommend_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendFollowBinding bind(@NonNull View rootView) {
    android.view.View topBg = ViewBindings.findChildViewById(rootView, R.id.top_bg);
    android.view.View bottomBg = ViewBindings.findChildViewById(rootView, R.id.bottom_bg);
    android.widget.ImageView closeBtn = ViewBindings.findChildViewById(rootView, R.id.close_btn);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    android.widget.TextView finishBtn = ViewBindings.findChildViewById(rootView, R.id.finish_btn);
    // If any of the five ids is missing, this throws with the layout's name in the message.
    if (topBg == null || bottomBg == null || closeBtn == null || recyclerView == null || finishBtn == null) {
      throw new NullPointerException("Missing required view in fragment_recommend_follow");
    }
    // A root that is not a FrameLayout makes this cast fail.
    return new FragmentRecommendFollowBinding((android.widget.FrameLayout) rootView, topBg, bottomBg, closeBtn, recyclerView, finishBtn);
  }
}
