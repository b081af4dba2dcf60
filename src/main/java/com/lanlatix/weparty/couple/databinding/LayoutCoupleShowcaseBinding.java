/*
 * Holds the views of layout_couple_showcase, a FrameLayout root and its RecyclerView with id
 * recycler_view. inflate inflates the layout without attaching it, adds the root to parent itself
 * when asked, then calls bind. bind finds the list and fails at once if it is missing.
 */
package com.lanlatix.weparty.couple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_couple_showcase.
 */
public final class LayoutCoupleShowcaseBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private LayoutCoupleShowcaseBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoupleShowcaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root equal to
    // the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.layout_couple_showcase, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoupleShowcaseBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // A layout without recycler_view throws here instead of leaving a null field.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in layout_couple_showcase");
    }
    // The cast needs the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new LayoutCoupleShowcaseBinding((android.widget.FrameLayout) rootView, recyclerView);
  }
}
