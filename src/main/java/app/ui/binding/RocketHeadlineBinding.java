/*
 * Binds a ConstraintLayout root holding an avatar, two text views, a marquee description, an SVGA
 * background and a countdown text view, giving each a typed field. inflate creates the tree
 * unattached, adds it to the parent only when attachToParent is true, then passes the new root to
 * bind. bind resolves the six children one by one and constructs the binding only when every
 * lookup succeeds; otherwise it throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.opensource.svgaplayer.WenextSvgaView;

public final class RocketHeadlineBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout, and the value getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarIv;

  @NonNull
  public final AppCompatTextView btnGo;

  @NonNull
  public final AutoMarqueeTextView descTv;

  @NonNull
  public final WenextSvgaView svgaBg;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView tvCountdown;

  public RocketHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarIv,
      @NonNull AppCompatTextView btnGo, @NonNull AutoMarqueeTextView descTv,
      @NonNull WenextSvgaView svgaBg, @NonNull AppCompatTextView titleTv,
      @NonNull AppCompatTextView tvCountdown) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.btnGo = btnGo;
    this.descTv = descTv;
    this.svgaBg = svgaBg;
    this.titleTv = titleTv;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is the view bind needs. Attaching here would make inflate return the parent, and the cast in
    // bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.game_layout_rocket_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHeadlineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, so if both svga_bg and tv_countdown are absent, the message
    // names svga_bg.
    missingId: {
      id = R.id.avatar_iv;
      AvatarView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.btn_go;
      AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      AutoMarqueeTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new RocketHeadlineBinding((ConstraintLayout) rootView, avatarIv, btnGo, descTv, svgaBg,
          titleTv, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
