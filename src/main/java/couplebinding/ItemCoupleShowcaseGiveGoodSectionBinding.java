/*
 * Holds item_couple_showcase_give_good_section: a LinearLayout root with a title TextView and a
 * RecyclerView for the section's items. bind finds both views and throws instead of building the
 * binding when either is missing.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout item_couple_showcase_give_good_section.
 */
public final class ItemCoupleShowcaseGiveGoodSectionBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private ItemCoupleShowcaseGiveGoodSectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoupleShowcaseGiveGoodSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout root, not the parent, must reach bind, so inflation never attaches; addView does
    // that when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_couple_showcase_give_good_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoupleShowcaseGiveGoodSectionBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // A single check covers both views; the message names only the layout, so which of tv_title
    // and recycler_view is absent must be found in the layout itself.
    if (tvTitle == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in item_couple_showcase_give_good_section");
    }
    // Reached only with both views found; a root of another type throws ClassCastException here.
    return new ItemCoupleShowcaseGiveGoodSectionBinding((android.widget.LinearLayout) rootView, tvTitle, recyclerView);
  }
}
