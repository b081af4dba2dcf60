/*
 * Gives typed access to the video background, the image view, the title, the gift list and the
 * close button of dialog_birthday_bag under a FrameLayout root. inflate turns the layout into
 * views. bind then checks the five children in order, returning the holder or throwing for the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.effect.video.WPVideoView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_birthday_bag.
 */
public final class DialogBirthdayBagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WPVideoView videoBg;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvGifts;

  @NonNull
  public final TextView btnClose;

  /**
   * Private, so only bind creates instances, and only after all five lookups succeed.
   */
  private DialogBirthdayBagBinding(@NonNull FrameLayout rootView, @NonNull WPVideoView videoBg, @NonNull ImageView ivVideoBg, @NonNull TextView tvTitle, @NonNull RecyclerView rvGifts, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.videoBg = videoBg;
    this.ivVideoBg = ivVideoBg;
    this.tvTitle = tvTitle;
    this.rvGifts = rvGifts;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBirthdayBagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBirthdayBagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so root is the layout's own top view; attaching, if requested, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_birthday_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBirthdayBagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order video_bg, iv_video_bg, tv_title, rv_gifts, btn_close. With video_bg
    // and iv_video_bg present but tv_title absent, the block breaks with id set to tv_title, and
    // the exception names it.
    missingId: {
      id = R.id.video_bg;
      WPVideoView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }
      id = R.id.iv_video_bg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.rv_gifts;
      RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DialogBirthdayBagBinding((FrameLayout) rootView, videoBg, ivVideoBg, tvTitle, rvGifts, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
