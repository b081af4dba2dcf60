/*
 * Gives typed access to the inflated guard-treasure success headline: its ConstraintLayout root
 * and six child views, kept as final fields. A caller either calls inflate, which builds the view
 * tree and passes it to bind, or passes an already inflated view straight to bind. bind resolves
 * each child by id and builds the instance only when all six are present.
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
 * Binding for layout guard_treasure_success_headline: a guard treasure opened, on the headline runway (both users, title, text, go button, effect).
 */
public final class GuardTreasureSuccessHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final NetworkImageView ivPartnerAvatar;

  @NonNull
  public final NetworkImageView ivUidAvatar;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is public, so a caller can also assemble a binding from views it found itself;
   * the arguments are stored as given, with no checks.
   */
  public GuardTreasureSuccessHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull NetworkImageView ivPartnerAvatar, @NonNull NetworkImageView ivUidAvatar, @NonNull SVGAImageView svgaView, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivPartnerAvatar = ivPartnerAvatar;
    this.ivUidAvatar = ivUidAvatar;
    this.svgaView = svgaView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardTreasureSuccessHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies its layout params; it is added by
    // hand below when asked. Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.guard_treasure_success_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardTreasureSuccessHeadlineBinding bind(@NonNull View rootView) {
    // All six lookups run before any null check, so one missing view does not stop the others from
    // being searched. findChildViewById searches under the root, not the root view itself.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    NetworkImageView ivPartnerAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_partner_avatar);
    NetworkImageView ivUidAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_uid_avatar);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // A single combined check: the message names the layout but not which id was absent. For
    // example, a tree without svga_view and one without tv_title give the same text.
    if (btnGo == null || ivPartnerAvatar == null || ivUidAvatar == null || svgaView == null || tvDesc == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in guard_treasure_success_headline");
    }
    // The layout's root must be a ConstraintLayout; any other root type throws ClassCastException
    // at this cast.
    return new GuardTreasureSuccessHeadlineBinding((ConstraintLayout) rootView, btnGo, ivPartnerAvatar, ivUidAvatar, svgaView, tvDesc, tvTitle);
  }
}
