/*
 * Binds fragment_video_preview, a FrameLayout holding a VideoView and a play icon. inflate()
 * always inflates detached and adds the root to the parent itself when asked. bind() then finds
 * both children by id and builds the binding only if both exist; otherwise it reports the first
 * missing id by resource name.
 */
package com.lanlatix.weparty.image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout fragment_video_preview: its root and the views the code looks up by id.
 */
public final class FragmentVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.VideoView videoView;

  @NonNull
  public final android.widget.ImageView ivPlay;

  private FragmentVideoPreviewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.VideoView videoView, @NonNull android.widget.ImageView ivPlay) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which bind()
    // needs; adding it to the parent happens separately.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that was
    // not found.
    missingId: {
      // id is updated before each lookup so that the error after the block names the right view.
      id = R.id.video_view;
      android.widget.VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      android.widget.ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children have been found.
      return new FragmentVideoPreviewBinding((android.widget.FrameLayout) rootView, videoView, ivPlay);
    }
    // getResourceName turns the int id into its package:type/name text for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
