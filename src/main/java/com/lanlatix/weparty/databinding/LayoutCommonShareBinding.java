/*
 * Wraps a LinearLayout root holding five share buttons: facebook, whatsapp, vk, copy link and
 * more. Each button is bound as a nested LayoutCommonShareItemBinding. bind finds the five item
 * roots, checks them together, then binds each item, so failures come from two levels. The
 * constructor is private, so bind is the only entry point.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_common_share: the share buttons, each an included layout_common_share_item.
 */
public final class LayoutCommonShareBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonShareItemBinding facebookButton;

  @NonNull
  public final LayoutCommonShareItemBinding whatsappButton;

  @NonNull
  public final LayoutCommonShareItemBinding vkButton;

  @NonNull
  public final LayoutCommonShareItemBinding copyLinkButton;

  @NonNull
  public final LayoutCommonShareItemBinding moreButton;

  /**
   * The constructor is private, so every instance passed both the outer check and each item's own
   * bind.
   */
  private LayoutCommonShareBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonShareItemBinding facebookButton,
      @NonNull LayoutCommonShareItemBinding whatsappButton, @NonNull LayoutCommonShareItemBinding vkButton,
      @NonNull LayoutCommonShareItemBinding copyLinkButton, @NonNull LayoutCommonShareItemBinding moreButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.whatsappButton = whatsappButton;
    this.vkButton = vkButton;
    this.copyLinkButton = copyLinkButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The only inflate here needs a parent and flag. true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonShareBinding bind(@NonNull View rootView) {
    // All five item roots are found before any check. Each is kept as a plain View so the item
    // binder can verify its inner icon and label.
    View facebook = ViewBindings.findChildViewById(rootView, R.id.facebook_button);
    View whatsapp = ViewBindings.findChildViewById(rootView, R.id.whatsapp_button);
    View vk = ViewBindings.findChildViewById(rootView, R.id.vk_button);
    View copyLink = ViewBindings.findChildViewById(rootView, R.id.copy_link_button);
    View more = ViewBindings.findChildViewById(rootView, R.id.more_button);
    // The outer message names only the layout, not which of the five ids was absent.
    if (facebook == null || whatsapp == null || vk == null || copyLink == null || more == null) {
      throw new NullPointerException("Missing required view in layout_common_share");
    }
    // Each item's bind can throw its own NullPointerException, naming layout_common_share_item,
    // when an item lacks its icon or label. These run facebook first, then whatsapp, vk, copy link
    // and more.
    return new LayoutCommonShareBinding((LinearLayout) rootView, LayoutCommonShareItemBinding.bind(facebook),
        LayoutCommonShareItemBinding.bind(whatsapp), LayoutCommonShareItemBinding.bind(vk),
        LayoutCommonShareItemBinding.bind(copyLink), LayoutCommonShareItemBinding.bind(more));
  }
}
