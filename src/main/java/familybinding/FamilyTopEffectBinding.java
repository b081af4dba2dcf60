/*
 * Binds the top-family room effect: an SVGA animation, a title and four network images for the
 * family cover and three member avatars, all under a FrameLayout root. Unlike the other bindings
 * here, this one offers only the three-argument inflate. Its constructor and rootView are public,
 * so a caller can build it from views it already holds, with no lookup. inflate hands the new root
 * to bind, which looks up all six views by id before constructing the binding.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout family_top_effect: the top-family room effect (SVGA, title, family cover and three avatars).
 */
public final class FamilyTopEffectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final NetworkImageView familyCoverIv;

  @NonNull
  public final NetworkImageView bestSendGiftAvatarIv;

  @NonNull
  public final NetworkImageView bestReceivedGiftAvatarIv;

  @NonNull
  public final NetworkImageView familyMasterAvatarIv;

  /**
   * Stores each view as given and checks none for null, so a caller using the constructor directly
   * must pass views that exist.
   */
  public FamilyTopEffectBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaView,
      @NonNull TextView titleTv, @NonNull NetworkImageView familyCoverIv,
      @NonNull NetworkImageView bestSendGiftAvatarIv, @NonNull NetworkImageView bestReceivedGiftAvatarIv,
      @NonNull NetworkImageView familyMasterAvatarIv) {
    this.rootView = rootView;
    this.svgaView = svgaView;
    this.titleTv = titleTv;
    this.familyCoverIv = familyCoverIv;
    this.bestSendGiftAvatarIv = bestSendGiftAvatarIv;
    this.bestReceivedGiftAvatarIv = bestReceivedGiftAvatarIv;
    this.familyMasterAvatarIv = familyMasterAvatarIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyTopEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is inflated with attaching off
    // and then added by addView.
    View root = inflater.inflate(R.layout.family_top_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyTopEffectBinding bind(@NonNull View rootView) {
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    NetworkImageView familyCoverIv = ViewBindings.findChildViewById(rootView, R.id.family_cover_iv);
    NetworkImageView bestSendGiftAvatarIv = ViewBindings.findChildViewById(rootView, R.id.best_send_gift_avatar_iv);
    NetworkImageView bestReceivedGiftAvatarIv = ViewBindings.findChildViewById(rootView, R.id.best_received_gift_avatar_iv);
    NetworkImageView familyMasterAvatarIv = ViewBindings.findChildViewById(rootView, R.id.family_master_avatar_iv);
    // Every lookup happens before this one check, so any missing view gives the same message,
    // without naming which of the six it was.
    if (svgaView == null || titleTv == null || familyCoverIv == null || bestSendGiftAvatarIv == null
        || bestReceivedGiftAvatarIv == null || familyMasterAvatarIv == null) {
      throw new NullPointerException("Missing required view in family_top_effect");
    }
    return new FamilyTopEffectBinding((FrameLayout) rootView, svgaView, titleTv, familyCoverIv,
        bestSendGiftAvatarIv, bestReceivedGiftAvatarIv, familyMasterAvatarIv);
  }
}
