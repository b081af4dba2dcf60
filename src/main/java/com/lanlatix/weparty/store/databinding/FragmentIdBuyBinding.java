/*
 * Holds the custom-ID buying page's views: the ID text, a RecyclerView for the prices and a buy
 * button. inflate builds fragment_id_buy and passes its root to bind, which resolves the three ids
 * and throws if any is missing. The private constructor leaves bind as the only way in.
 */
package com.lanlatix.weparty.store.databinding;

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
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout fragment_id_buy: the custom ID, its prices and buy.
 */
public final class FragmentIdBuyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView buyButton;

  private FragmentIdBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView idText, @NonNull RecyclerView recyclerView, @NonNull TextView buyButton) {
    this.rootView = rootView;
    this.idText = idText;
    this.recyclerView = recyclerView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind's LinearLayout cast. parent only
    // supplies layout params here, and must be non-null when attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_id_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdBuyBinding bind(@NonNull View rootView) {
    TextView idText = ViewBindings.findChildViewById(rootView, R.id.id_text);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    TextView buyButton = ViewBindings.findChildViewById(rootView, R.id.buy_button);
    // A missing view throws at bind time rather than leaving a null field that would fail later.
    if (idText == null || recyclerView == null || buyButton == null) {
      throw new NullPointerException("Missing required view in fragment_id_buy");
    }
    return new FragmentIdBuyBinding((LinearLayout) rootView, idText, recyclerView, buyButton);
  }
}
