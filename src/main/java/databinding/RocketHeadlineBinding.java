/*
 * Inflates or wraps the rocket headline layout, which holds a network image, a plain click view,
 * an animation view and three text views under a ConstraintLayout root. All six lookups run before
 * one combined null check, so a failure reports the layout name rather than the missing id. The
 * constructor is public, so callers can also build the binding from views they already hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout rocket_headline: the rocket upgrade headline (effect, avatar, title, tip, countdown).
 */
public final class RocketHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final View clickArea;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public RocketHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView avatarIv,
      @NonNull View clickArea, @NonNull SVGAImageView svgaView, @NonNull TextView tvCountdown,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.clickArea = clickArea;
    this.svgaView = svgaView;
    this.tvCountdown = tvCountdown;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is kept false so the inflater returns the headline root that bind needs;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.rocket_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHeadlineBinding bind(@NonNull View rootView) {
    // Each findChildViewById searches only the root's descendants, and all six run even when an
    // earlier one returned null.
    NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
    View clickArea = ViewBindings.findChildViewById(rootView, R.id.click_area);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvCountdown = ViewBindings.findChildViewById(rootView, R.id.tv_countdown);
    TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tv_tip);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // If only tv_title is missing, the first five tests pass and the last one triggers the throw.
    if (avatarIv == null || clickArea == null || svgaView == null || tvCountdown == null || tvTip == null
        || tvTitle == null) {
      throw new NullPointerException("Missing required view in rocket_headline");
    }
    // The cast requires a ConstraintLayout root.
    return new RocketHeadlineBinding((ConstraintLayout) rootView, avatarIv, clickArea, svgaView, tvCountdown,
        tvTip, tvTitle);
  }
}
