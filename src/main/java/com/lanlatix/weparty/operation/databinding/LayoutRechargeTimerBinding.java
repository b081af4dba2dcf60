/*
 * Inflates layout_recharge_timer and binds its root LinearLayout and the hour, minute and second
 * TextViews. The inflate overloads feed bind, which looks all three ids up under the root and
 * rejects the layout if any is missing, so every instance holds three non-null text views.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.operation.R;

/**
 * Binding for layout layout_recharge_timer: the root and each view with an id.
 */
public final class LayoutRechargeTimerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView hour;

  @NonNull
  public final TextView minute;

  @NonNull
  public final TextView second;

  private LayoutRechargeTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView hour, @NonNull TextView minute, @NonNull TextView second) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached; the caller adds it where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recharge_timer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the view is added after inflating
      // detached, so bind still receives the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeTimerBinding bind(@NonNull View rootView) {
    TextView hour = ViewBindings.findChildViewById(rootView, R.id.hour);
    TextView minute = ViewBindings.findChildViewById(rootView, R.id.minute);
    TextView second = ViewBindings.findChildViewById(rootView, R.id.second);
    // One check covers all three lookups, so the message names the layout, not which id was
    // absent.
    if (hour == null || minute == null || second == null) {
      throw new NullPointerException("Missing required view in layout_recharge_timer");
    }
    return new LayoutRechargeTimerBinding((LinearLayout) rootView, hour, minute, second);
  }
}
