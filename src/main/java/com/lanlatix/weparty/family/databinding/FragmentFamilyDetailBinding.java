/*
 * Holds the typed views of one inflated fragment_family_detail tree: the nested scrolling
 * container, its list, and the join button with its tip text. The inflate overloads build the tree
 * and pass it to bind, which looks up all four children, rejects the tree if any is absent, and
 * only then wraps it. getRoot returns the ConstraintLayout that bind was given.
 */
package com.lanlatix.weparty.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_family_detail. */
public final class FragmentFamilyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final RVNestedScrollingLayout outerScrollView;
  @NonNull
  public final RecyclerView rv;
  @NonNull
  public final FrameLayout joinBt;
  @NonNull
  public final TextView joinBtTips;

  /**
   * Only bind calls this, after checking all four views, so the fields are never null.
   */
  private FragmentFamilyDetailBinding(ConstraintLayout rootView, RVNestedScrollingLayout outerScrollView, RecyclerView rv, FrameLayout joinBt, TextView joinBtTips) {
    this.rootView = rootView;
    this.outerScrollView = outerScrollView;
    this.rv = rv;
    this.joinBt = joinBt;
    this.joinBtTips = joinBtTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root layout params from that parent and
    // returns the root itself; attaching is done separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_family_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyDetailBinding bind(@NonNull View rootView) {
    // All four lookups run before the check, so the single message below does not say which id was
    // absent.
    RVNestedScrollingLayout outerScrollView = ViewBindings.findChildViewById(rootView, R.id.outer_scroll_view);
    RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
    FrameLayout joinBt = ViewBindings.findChildViewById(rootView, R.id.join_bt);
    TextView joinBtTips = ViewBindings.findChildViewById(rootView, R.id.join_bt_tips);
    if (outerScrollView == null || rv == null || joinBt == null || joinBtTips == null) {
      throw new NullPointerException("Missing required view in fragment_family_detail");
    }
    return new FragmentFamilyDetailBinding((ConstraintLayout) rootView, outerScrollView, rv, joinBt, joinBtTips);
  }
}
