/*
 * Holds the views of the recharge package page under a LinearLayout root: a close icon, an
 * included timer section, the package list, the buy area and the purchase text. bind looks up all
 * five ids and checks them together. Only then does it wrap the timer include in a
 * LayoutRechargeTimerBinding. Callers reach the timer's own views through that nested binding.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.operation.R;

/**
 * Binding for layout fragment_recharge_package: the root and each view with an id.
 */
public final class FragmentRechargePackageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * A nested binding for the included timer, built over the include's root view.
   */
  @NonNull
  public final LayoutRechargeTimerBinding timer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final TextView tvPurchase;

  private FragmentRechargePackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull LayoutRechargeTimerBinding timer, @NonNull RecyclerView recyclerView, @NonNull LinearLayout buy, @NonNull TextView tvPurchase) {
    this.rootView = rootView;
    this.close = close;
    this.timer = timer;
    this.recyclerView = recyclerView;
    this.buy = buy;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recharge_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargePackageBinding bind(@NonNull View rootView) {
    ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
    // The timer include is fetched as a plain View. It is bound only after the null check, so a
    // missing timer is reported by this class's message.
    View timerView = ViewBindings.findChildViewById(rootView, R.id.timer);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    LinearLayout buy = ViewBindings.findChildViewById(rootView, R.id.buy);
    TextView tvPurchase = ViewBindings.findChildViewById(rootView, R.id.tv_purchase);
    // Any of the five missing gives the same message, and the message names no id.
    if (close == null || timerView == null || recyclerView == null || buy == null || tvPurchase == null) {
      throw new NullPointerException("Missing required view in fragment_recharge_package");
    }
    // The root must be a LinearLayout. LayoutRechargeTimerBinding.bind runs only here, after every
    // lookup has succeeded.
    return new FragmentRechargePackageBinding((LinearLayout) rootView, close, LayoutRechargeTimerBinding.bind(timerView), recyclerView, buy, tvPurchase);
  }
}
