/*
 * Binds the views of a gift-sending notice: sender and receiver UserNameTextView views, two other
 * text views, an avatar, a network gift image, two image views, a send-info ConstraintLayout and
 * four SVGA player views. Unlike the other bindings here, its root is a plain View. inflate adds
 * the layout's views straight into the given parent and then binds that parent, so rootView is the
 * parent itself. bind looks up all thirteen children in order and returns only when each one is
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.profile.view.UserNameTextView;
import com.opensource.svgaplayer.WenextSvgaView;

public final class SendGiftNoticeBinding implements ViewBinding {
  /**
   * Typed as View because bind keeps whatever root it is given without casting; after inflate this
   * is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout sendInfoLayout;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final WenextSvgaView background;

  @NonNull
  public final WenextSvgaView bigBackground;

  @NonNull
  public final WenextSvgaView comboTargetTip;

  @NonNull
  public final WenextSvgaView firework;

  @NonNull
  public final NetworkImageView giftImage;

  @NonNull
  public final AppCompatImageView light;

  @NonNull
  public final AppCompatImageView sendBack;

  @NonNull
  public final AppCompatTextView giftNumText;

  @NonNull
  public final UserNameTextView receiverName;

  @NonNull
  public final AppCompatTextView sendText;

  @NonNull
  public final UserNameTextView senderName;

  public SendGiftNoticeBinding(@NonNull View rootView,
      @NonNull ConstraintLayout sendInfoLayout, @NonNull AvatarView avatar,
      @NonNull WenextSvgaView background, @NonNull WenextSvgaView bigBackground,
      @NonNull WenextSvgaView comboTargetTip, @NonNull WenextSvgaView firework,
      @NonNull NetworkImageView giftImage, @NonNull AppCompatImageView light,
      @NonNull AppCompatImageView sendBack, @NonNull AppCompatTextView giftNumText,
      @NonNull UserNameTextView receiverName, @NonNull AppCompatTextView sendText,
      @NonNull UserNameTextView senderName) {
    this.rootView = rootView;
    this.sendInfoLayout = sendInfoLayout;
    this.avatar = avatar;
    this.background = background;
    this.bigBackground = bigBackground;
    this.comboTargetTip = comboTargetTip;
    this.firework = firework;
    this.giftImage = giftImage;
    this.light = light;
    this.sendBack = sendBack;
    this.giftNumText = giftNumText;
    this.receiverName = receiverName;
    this.sendText = sendText;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses the two-argument inflate, which attaches the inflated views to parent. Calling it twice
   * on one parent adds a second set, and bind then gets whichever matching view it reaches first.
   */
  @NonNull
  public static SendGiftNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This check turns a null parent into an immediate
    // NullPointerException with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_send_gift_notice, parent);
    // Binds parent rather than an inflated root, so the lookups also search any other children of
    // parent that share these ids.
    return bind(parent);
  }

  /**
   * With no cast at the end, any View works as the root. Lookups fail only on missing ids, and the
   * first failing id of the thirteen, in the order below, is the one reported.
   */
  @NonNull
  public static SendGiftNoticeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_send_info;
      ConstraintLayout sendInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // Four ids here resolve to the same view type, so the type check at assignment cannot tell
      // them apart; only the id decides which field gets which view.
      WenextSvgaView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_bg_big;
      WenextSvgaView bigBackground = ViewBindings.findChildViewById(rootView, id);
      if (bigBackground == null) {
        break missingId;
      }

      id = R.id.iv_combo_target_tip;
      WenextSvgaView comboTargetTip = ViewBindings.findChildViewById(rootView, id);
      if (comboTargetTip == null) {
        break missingId;
      }

      id = R.id.iv_firework;
      WenextSvgaView firework = ViewBindings.findChildViewById(rootView, id);
      if (firework == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      NetworkImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.iv_light;
      AppCompatImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.iv_send_back;
      AppCompatImageView sendBack = ViewBindings.findChildViewById(rootView, id);
      if (sendBack == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      AppCompatTextView giftNumText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumText == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      UserNameTextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      UserNameTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      // Passes rootView through unchanged; after inflate it is the caller's parent, not a view
      // from this layout.
      return new SendGiftNoticeBinding(rootView, sendInfoLayout, avatar, background, bigBackground, comboTargetTip, firework, giftImage, light, sendBack, giftNumText, receiverName, sendText, senderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
