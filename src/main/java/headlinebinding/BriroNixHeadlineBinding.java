/*
 * A view binding for the briro_nix_headline layout. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by id, throws if any is absent, and stores the views in
 * final fields next to the root. Callers then read these fields instead of searching the tree
 * themselves.
 */
package headlinebinding;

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
 * Binding for layout briro_nix_headline: a super gift reward or world cup points headline (user, flag, text, reward icon, button, effect).
 */
public final class BriroNixHeadlineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivNationalFlag;

  @NonNull
  public final NetworkImageView ivRightIcon;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * Takes views that were already found; bind is the path that checks none of them is null before
   * calling this.
   */
  public BriroNixHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivNationalFlag, @NonNull NetworkImageView ivRightIcon, @NonNull SVGAImageView svgaView, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivAvatar = ivAvatar;
    this.ivNationalFlag = ivNationalFlag;
    this.ivRightIcon = ivRightIcon;
    this.svgaView = svgaView;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static BriroNixHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout params still come from parent, while attaching is left to
    // the flag below.
    View root = inflater.inflate(R.layout.briro_nix_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the root whether or not it was added, since it searches below the given view.
    return bind(root);
  }

  @NonNull
  public static BriroNixHeadlineBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants by id and returns null when no view has
    // it.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    NetworkImageView ivNationalFlag = ViewBindings.findChildViewById(rootView, R.id.iv_national_flag);
    NetworkImageView ivRightIcon = ViewBindings.findChildViewById(rootView, R.id.iv_right_icon);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    // Every view is required, so one missing id fails the whole bind, with a message that names
    // the layout.
    if (btnGo == null || ivAvatar == null || ivNationalFlag == null || ivRightIcon == null || svgaView == null || tvContent == null || tvName == null) {
      throw new NullPointerException("Missing required view in briro_nix_headline");
    }
    // The cast needs the layout's root to be a ConstraintLayout.
    return new BriroNixHeadlineBinding((ConstraintLayout) rootView, btnGo, ivAvatar, ivNationalFlag, ivRightIcon, svgaView, tvContent, tvName);
  }
}
