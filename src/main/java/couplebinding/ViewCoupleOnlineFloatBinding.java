/*
 * Holds view_couple_online_float: a LinearLayout root with four NetworkImageViews (background,
 * decoration, avatar, level) and the go TextView. Callers either inflate it, with or without a
 * parent, or bind an existing root; both paths end in bind, which looks up the five views in order
 * and throws a NullPointerException naming the first one missing.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout view_couple_online_float: the couple online notice: background, decoration, avatar, level medal and the go button.
 */
public final class ViewCoupleOnlineFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final NetworkImageView ivDeco;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivLevel;

  @NonNull
  public final TextView btnGo;

  private ViewCoupleOnlineFloatBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivBg, @NonNull NetworkImageView ivDeco, @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivLevel, @NonNull TextView btnGo) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivDeco = ivDeco;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.btnGo = btnGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is never attached and inflate has no parent from
   * which to build its layout params.
   */
  @NonNull
  public static ViewCoupleOnlineFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoupleOnlineFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_couple_online_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoupleOnlineFloatBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, read by the error path after a break.
    int id;
    missingId: {
      // Lookups run in the order iv_bg, iv_deco, iv_avatar, iv_level, btn_go; e.g. with iv_avatar
      // and btn_go both absent, the message names iv_avatar.
      id = R.id.iv_bg;
      NetworkImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_deco;
      NetworkImageView ivDeco = ViewBindings.findChildViewById(rootView, id);
      if (ivDeco == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_level;
      NetworkImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }
      id = R.id.btn_go;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }
      // Reached only when all five views were found; the root must be a LinearLayout for the cast
      // to hold.
      return new ViewCoupleOnlineFloatBinding((LinearLayout) rootView, ivBg, ivDeco, ivAvatar, ivLevel, btnGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
