/*
 * Binds the fragment_my_treasure layout: two tab TextViews and a MarqueeTextView under a
 * LinearLayout root. Both inflate overloads funnel into bind, which checks the children in the
 * order tab_one, tab_two, marquee_text and returns a binding only when all three exist.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.brilelio.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/**
 * Binding for layout fragment_my_treasure.
 */
public final class FragmentMyTreasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabOne;

  @NonNull
  public final TextView tabTwo;

  @NonNull
  public final MarqueeTextView marqueeText;

  private FragmentMyTreasureBinding(@NonNull LinearLayout rootView, @NonNull TextView tabOne, @NonNull TextView tabTwo, @NonNull MarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTreasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the view detached while using parent for layout params; the
    // optional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTreasureBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to it, so only the first absent view in that
    // order is reported, by its resource name.
    missingId: {
      id = R.id.tab_one;
      TextView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.tab_two;
      TextView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.marquee_text;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast assumes a LinearLayout root.
      return new FragmentMyTreasureBinding((LinearLayout) rootView, tabOne, tabTwo, marqueeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
