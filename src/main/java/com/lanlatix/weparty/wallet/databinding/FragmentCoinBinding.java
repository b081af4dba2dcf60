/*
 * Holds typed references to the coin page's views so callers need no id lookups of their own.
 * Either inflate overload builds the view tree without attaching it and passes it to bind. bind
 * finds each child by id, fails with one NullPointerException if any is absent, and casts the root
 * to LinearLayout. Callers then reach the views through the final fields, and getRoot gives the
 * view a host places in its hierarchy.
 */
package com.lanlatix.weparty.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout fragment_coin: the coin balance, the help button, the recharge package entrance, and the native (product list) or web pay channel.
 */
public final class FragmentCoinBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns; the other fields are its descendants.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coinCountText;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final NetworkImageView rechargePackageEntrance;

  @NonNull
  public final FrameLayout nativeChannelContainer;

  @NonNull
  public final RecyclerView coinRecyclerView;

  @NonNull
  public final FrameLayout webChannelContainer;

  private FragmentCoinBinding(@NonNull LinearLayout rootView, @NonNull TextView coinCountText, @NonNull ImageView helpButton, @NonNull NetworkImageView rechargePackageEntrance, @NonNull FrameLayout nativeChannelContainer, @NonNull RecyclerView coinRecyclerView, @NonNull FrameLayout webChannelContainer) {
    this.rootView = rootView;
    this.coinCountText = coinCountText;
    this.helpButton = helpButton;
    this.rechargePackageEntrance = rechargePackageEntrance;
    this.nativeChannelContainer = nativeChannelContainer;
    this.coinRecyclerView = coinRecyclerView;
    this.webChannelContainer = webChannelContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are not resolved against any container, so
    // the caller must set or accept the defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself when asked. If inflate
    // attached, it would return parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_coin, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinBinding bind(@NonNull View rootView) {
    TextView coinCountText = ViewBindings.findChildViewById(rootView, R.id.coin_count_text);
    ImageView helpButton = ViewBindings.findChildViewById(rootView, R.id.help_button);
    NetworkImageView rechargePackageEntrance = ViewBindings.findChildViewById(rootView, R.id.recharge_package_entrance);
    FrameLayout nativeChannelContainer = ViewBindings.findChildViewById(rootView, R.id.native_channel_container);
    RecyclerView coinRecyclerView = ViewBindings.findChildViewById(rootView, R.id.coin_recycler_view);
    FrameLayout webChannelContainer = ViewBindings.findChildViewById(rootView, R.id.web_channel_container);
    // All six lookups run before this single check, so the message names the layout but not which
    // id was absent.
    if (coinCountText == null || helpButton == null || rechargePackageEntrance == null || nativeChannelContainer == null || coinRecyclerView == null || webChannelContainer == null) {
      throw new NullPointerException("Missing required view in fragment_coin");
    }
    // The cast holds only while fragment_coin's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new FragmentCoinBinding((LinearLayout) rootView, coinCountText, helpButton, rechargePackageEntrance, nativeChannelContainer, coinRecyclerView, webChannelContainer);
  }
}
