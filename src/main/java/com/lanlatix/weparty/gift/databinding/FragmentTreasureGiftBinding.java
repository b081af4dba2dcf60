/*
 * Looks up the treasure packet layout's views by id once, in the constructor, and hands them out
 * as fields. Unlike the gift panel binding, it checks none of the lookups, so a missing id leaves
 * null in a field marked @NonNull.
 */
package com.lanlatix.weparty.gift.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/** Binding for layout fragment_treasure_gift: the treasure packet shown in the room, its sender and reward. */
public final class FragmentTreasureGiftBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView lightIv;
  @NonNull public final View packetCl;
  @NonNull public final ImageView packetEffectStaticView;
  /**
   * An AnimView player for the animated packet effect, kept beside a plain ImageView for the
   * static one.
   */
  @NonNull public final AnimView packetEffectView;
  @NonNull public final NetworkImageView senderAvatar;
  @NonNull public final TextView senderNick;
  @NonNull public final NetworkImageView rewardTypeIv;
  @NonNull public final TextView rewardText;
  @NonNull public final SVGAImageView grabFingerIv;

  /**
   * findViewById searches the whole subtree under rootView, so these views may sit at any depth.
   */
  private FragmentTreasureGiftBinding(@NonNull View rootView) {
    // The root is kept as a plain View, so any layout type works as the root with no cast.
    this.rootView = rootView;
    lightIv = rootView.findViewById(R.id.light_iv);
    packetCl = rootView.findViewById(R.id.packet_cl);
    packetEffectStaticView = rootView.findViewById(R.id.packet_effect_static_view);
    packetEffectView = rootView.findViewById(R.id.packet_effect_view);
    senderAvatar = rootView.findViewById(R.id.sender_avatar);
    senderNick = rootView.findViewById(R.id.sender_nick);
    rewardTypeIv = rootView.findViewById(R.id.reward_type_iv);
    rewardText = rootView.findViewById(R.id.reward_text);
    grabFingerIv = rootView.findViewById(R.id.grab_finger_iv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreasureGiftBinding bind(@NonNull View rootView) {
    // No cast or check happens here. A wrong layout shows up only when a null field is used.
    return new FragmentTreasureGiftBinding(rootView);
  }
}
