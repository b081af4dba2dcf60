/*
 * Holds item_couple_showcase_give_good: a LinearLayout root with a NetworkImageView and a count
 * TextView. bind looks up both views before checking either, and builds the binding only when both
 * exist.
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
 * Binding for layout item_couple_showcase_give_good.
 */
public final class ItemCoupleShowcaseGiveGoodBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView ivGood;

  @NonNull
  public final android.widget.TextView tvNum;

  private ItemCoupleShowcaseGiveGoodBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView ivGood, @NonNull android.widget.TextView tvNum) {
    this.rootView = rootView;
    this.ivGood = ivGood;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoupleShowcaseGiveGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the item's root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_couple_showcase_give_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoupleShowcaseGiveGoodBinding bind(@NonNull View rootView) {
    // Both lookups run even when the first one returns null.
    com.lanlatix.frame.image.view.NetworkImageView ivGood = ViewBindings.findChildViewById(rootView, R.id.iv_good);
    android.widget.TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.tv_num);
    // One check covers both views, so the message names the layout but not which of iv_good and
    // tv_num is absent.
    if (ivGood == null || tvNum == null) {
      throw new NullPointerException("Missing required view in item_couple_showcase_give_good");
    }
    // Both views are present here; the root must be a LinearLayout for the cast to hold.
    return new ItemCoupleShowcaseGiveGoodBinding((android.widget.LinearLayout) rootView, ivGood, tvNum);
  }
}
