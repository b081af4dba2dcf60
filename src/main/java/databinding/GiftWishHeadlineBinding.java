/*
 * Inflates or wraps gift_wish_headline and holds twelve child views beside a ConstraintLayout
 * root: three TextView buttons, four NetworkImageViews, an SVGAImageView and four more TextViews.
 * inflate inflates detached, attaches on request and then calls bind. bind searches all twelve
 * ids, throws one NullPointerException naming the layout if any is absent, and only then builds
 * the instance. The public constructor also lets code build one from views it already holds,
 * without that check.
 */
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
 * Binding for layout gift_wish_headline: a red packet sent in a room, a gift wish come true or a common broadcast on the headline runway (user, title, text, icons, buttons, effect).
 */
public final class GiftWishHeadlineBinding implements ViewBinding {
  /**
   * The root returned by getRoot; for instances from bind, it is the same view that was searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the twelve fields below is assigned once in the constructor and, after bind, is
   * non-null.
   */
  @NonNull
  public final TextView btnGo;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final NetworkImageView ivRedPacket;

  @NonNull
  public final NetworkImageView ivRightIcon;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order must match the call in bind; many neighbouring parameters share a type, so
   * swapping ivIcon and ivRedPacket, for example, would compile and bind the wrong views.
   */
  public GiftWishHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull TextView btnOpen, @NonNull TextView btnPlay, @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivIcon, @NonNull NetworkImageView ivRedPacket, @NonNull NetworkImageView ivRightIcon, @NonNull SVGAImageView svgaView, @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvSenderName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnOpen = btnOpen;
    this.btnPlay = btnPlay;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.ivRedPacket = ivRedPacket;
    this.ivRightIcon = ivRightIcon;
    this.svgaView = svgaView;
    this.tvContent = tvContent;
    this.tvName = tvName;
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
    // Passing false returns the layout's own root, while true would hand bind the parent instead;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gift_wish_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftWishHeadlineBinding bind(@NonNull View rootView) {
    // The lookups run in order, but none is checked until all twelve are done.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    TextView btnOpen = ViewBindings.findChildViewById(rootView, R.id.btn_open);
    TextView btnPlay = ViewBindings.findChildViewById(rootView, R.id.btn_play);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    NetworkImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
    NetworkImageView ivRedPacket = ViewBindings.findChildViewById(rootView, R.id.iv_red_packet);
    NetworkImageView ivRightIcon = ViewBindings.findChildViewById(rootView, R.id.iv_right_icon);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    TextView tvSenderName = ViewBindings.findChildViewById(rootView, R.id.tv_sender_name);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // With btn_play and tv_title both absent, for example, the message is the same as for any
    // single missing view, so each id must be checked by hand to find the cause.
    if (btnGo == null || btnOpen == null || btnPlay == null || ivAvatar == null || ivIcon == null || ivRedPacket == null || ivRightIcon == null || svgaView == null || tvContent == null || tvName == null || tvSenderName == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in gift_wish_headline");
    }
    return new GiftWishHeadlineBinding((ConstraintLayout) rootView, btnGo, btnOpen, btnPlay, ivAvatar, ivIcon, ivRedPacket, ivRightIcon, svgaView, tvContent, tvName, tvSenderName, tvTitle);
  }
}
