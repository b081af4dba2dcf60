/*
 * Inflates or wraps gift_treasure_headline and holds six child views beside a ConstraintLayout
 * root: two images, an SVGAImageView and three TextViews. Both paths end in the constructor:
 * inflate goes through bind, which looks up every id and throws one NullPointerException naming
 * the layout if any is missing before it passes the views in. The constructor is public, so code
 * can also build an instance from views it already holds, and that path runs no null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout gift_treasure_headline: a gift treasure on the headline runway (opener, level, countdown, go button).
 */
public final class GiftTreasureHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountdown;

  public GiftTreasureHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView avatarIv, @NonNull TextView btnGo, @NonNull ImageView ivLevel, @NonNull SVGAImageView svgaView, @NonNull TextView tvContent, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.btnGo = btnGo;
    this.ivLevel = ivLevel;
    this.svgaView = svgaView;
    this.tvContent = tvContent;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftTreasureHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so bind receives its root; attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gift_treasure_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftTreasureHeadlineBinding bind(@NonNull View rootView) {
    // All six searches run before the combined check, so the thrown message cannot tell which id
    // was missing.
    NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    ImageView ivLevel = ViewBindings.findChildViewById(rootView, R.id.iv_level);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    TextView tvCountdown = ViewBindings.findChildViewById(rootView, R.id.tv_countdown);
    if (avatarIv == null || btnGo == null || ivLevel == null || svgaView == null || tvContent == null || tvCountdown == null) {
      throw new NullPointerException("Missing required view in gift_treasure_headline");
    }
    // bind requires a ConstraintLayout root for this cast, or it throws ClassCastException.
    return new GiftTreasureHeadlineBinding((ConstraintLayout) rootView, avatarIv, btnGo, ivLevel, svgaView, tvContent, tvCountdown);
  }
}
