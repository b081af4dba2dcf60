package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout gift_wish_headline: a red packet sent in a room on the headline runway (sender, title, packet icon, open button, effect).
 */
public final class GiftWishHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivRedPacket;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  public GiftWishHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOpen, @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivRedPacket, @NonNull SVGAImageView svgaView, @NonNull TextView tvSenderName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.ivAvatar = ivAvatar;
    this.ivRedPacket = ivRedPacket;
    this.svgaView = svgaView;
    this.tvSenderName = tvSenderName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftWishHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_wish_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftWishHeadlineBinding bind(@NonNull View rootView) {
    TextView btnOpen = ViewBindings.findChildViewById(rootView, R.id.btn_open);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    NetworkImageView ivRedPacket = ViewBindings.findChildViewById(rootView, R.id.iv_red_packet);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvSenderName = ViewBindings.findChildViewById(rootView, R.id.tv_sender_name);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (btnOpen == null || ivAvatar == null || ivRedPacket == null || svgaView == null || tvSenderName == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in gift_wish_headline");
    }
    return new GiftWishHeadlineBinding((ConstraintLayout) rootView, btnOpen, ivAvatar, ivRedPacket, svgaView, tvSenderName, tvTitle);
  }
}
