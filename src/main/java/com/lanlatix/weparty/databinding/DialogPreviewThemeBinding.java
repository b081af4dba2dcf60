/*
 * Holds typed references to the views of the dialog_preview_theme layout: a network image, a
 * VideoView, an SVGA player view, a loading ProgressBar and a close button inside a FrameLayout.
 * The inflate overloads inflate the tree detached, add it to a parent when asked, and pass the
 * root to bind. bind requires all five ids and throws NullPointerException naming the first one
 * absent, in the order they are looked up. It only finds the views; choosing which preview to show
 * and when to hide the loader is left to the caller.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.opensource.svgaplayer.WenextSvgaView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_preview_theme: the root and each view with an id.
 */
public final class DialogPreviewThemeBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to FrameLayout; a different root type throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found by id only; no image source is set here.
     */
    @NonNull
    public final NetworkImageView ivTheme;

    /**
     * A standard VideoView; no video path, listener or playback state is set by this class.
     */
    @NonNull
    public final VideoView videoTheme;

    /**
     * A WenextSvgaView looked up by id; it is not configured or started here.
     */
    @NonNull
    public final WenextSvgaView svgaTheme;

    @NonNull
    public final ProgressBar vLoading;

    @NonNull
    public final ImageView ivClose;

    /**
     * Stores all five views as given, without checks; bind is what ensures each one exists.
     */
    public DialogPreviewThemeBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView ivTheme, @NonNull VideoView videoTheme, @NonNull WenextSvgaView svgaTheme, @NonNull ProgressBar vLoading, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.ivTheme = ivTheme;
      this.videoTheme = videoTheme;
      this.svgaTheme = svgaTheme;
      this.vLoading = vLoading;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static DialogPreviewThemeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent after inflation, so parent must be
     * non-null in that case.
     */
    @NonNull
    public static DialogPreviewThemeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_preview_theme, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogPreviewThemeBinding bind(@NonNull View rootView) {
      // Updated before each lookup so that after a break it names the missing view.
      int id;
      // Any null lookup leaves this block and goes to the throw; the constructor call runs only
      // when all lookups succeeded.
      missingId: {
        id = R.id.iv_theme;
        NetworkImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
        if (ivTheme == null) {
          break missingId;
        }

        id = R.id.video_theme;
        VideoView videoTheme = ViewBindings.findChildViewById(rootView, id);
        if (videoTheme == null) {
          break missingId;
        }

        id = R.id.svga_theme;
        WenextSvgaView svgaTheme = ViewBindings.findChildViewById(rootView, id);
        if (svgaTheme == null) {
          break missingId;
        }

        id = R.id.v_loading;
        ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
        if (vLoading == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        // Reached only when all five views were found.
        return new DialogPreviewThemeBinding((FrameLayout) rootView, ivTheme, videoTheme, svgaTheme, vLoading, ivClose);
      }
      // Looks up the resource name of the failing id for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
