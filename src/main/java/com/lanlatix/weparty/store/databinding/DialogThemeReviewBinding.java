/*
 * Holds the theme preview dialog's views: a network image, a VideoView and an SVGA image view,
 * plus a close icon. inflate builds the layout and hands its root to bind, which resolves all four
 * ids and throws when any is missing. The binding itself shows nothing; it only exposes the three
 * media views side by side.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.store.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout dialog_theme_review: the theme's image, video and SVGA, and close.
 */
public final class DialogThemeReviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NetworkImageView ivTheme;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final ImageView btnClose;

  private DialogThemeReviewBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView ivTheme,
      @NonNull VideoView videoView, @NonNull SVGAImageView svgaView, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.ivTheme = ivTheme;
    this.videoView = videoView;
    this.svgaView = svgaView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, which bind casts to FrameLayout.
    // The parent, when given, only supplies layout params, and must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_theme_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeReviewBinding bind(@NonNull View rootView) {
    NetworkImageView ivTheme = ViewBindings.findChildViewById(rootView, R.id.iv_theme);
    VideoView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    // All four views must exist whichever kind of media a theme has, so a layout without, for
    // example, svga_view fails here.
    if (ivTheme == null || videoView == null || svgaView == null || btnClose == null) {
      throw new NullPointerException("Missing required view in dialog_theme_review");
    }
    return new DialogThemeReviewBinding((FrameLayout) rootView, ivTheme, videoView, svgaView, btnClose);
  }
}
