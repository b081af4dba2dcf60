/*
 * Gives typed access to the diamond page's views: the balance text, the help button and the
 * exchange list. inflate builds the tree without attaching it, then passes the root to bind. bind
 * looks up the three children by id, throws one NullPointerException if any is missing, and casts
 * the root to LinearLayout.
 */
package com.lanlatix.weparty.wallet.databinding;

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
import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout fragment_diamond: the diamond balance, the help button and the exchange list.
 */
public final class FragmentDiamondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The TextView a caller writes the diamond count into; the binding itself sets no text.
   */
  @NonNull
  public final TextView myDiamondCount;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiamondBinding(@NonNull LinearLayout rootView, @NonNull TextView myDiamondCount, @NonNull ImageView helpButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.myDiamondCount = myDiamondCount;
    this.helpButton = helpButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards when asked, so bind always receives the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiamondBinding bind(@NonNull View rootView) {
    // Lookups search only below this root, so the ids help_button and recycler_view, which other
    // layouts also use, resolve to this layout's views.
    TextView myDiamondCount = ViewBindings.findChildViewById(rootView, R.id.my_diamond_count);
    ImageView helpButton = ViewBindings.findChildViewById(rootView, R.id.help_button);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // One combined check: the message names the layout but not which of the three ids was absent.
    if (myDiamondCount == null || helpButton == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_diamond");
    }
    // Requires fragment_diamond's root to be a LinearLayout, or the cast throws
    // ClassCastException.
    return new FragmentDiamondBinding((LinearLayout) rootView, myDiamondCount, helpButton, recyclerView);
  }
}
