/*
 * Binds the common gift header layout into typed fields: a decor background image, a left
 * ImageView, a left FrameLayout, an SVGAImageView, a title and an action text. inflate builds the
 * tree and passes it to bind. bind resolves the six ids in order and either builds the holder
 * around the FrameLayout root or throws, naming the first id that is absent.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/** Binding for layout fragment_common_gift_header. */
public final class FragmentCommonGiftHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDecorBg;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final FrameLayout flLeft;

  /**
   * An SVGAImageView from the svgaplayer library; this holder only stores the reference and starts
   * nothing on it.
   */
  @NonNull
  public final SVGAImageView svgaLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAction;

  /**
   * Private, and bind is the only caller, so every field is non-null in any instance.
   */
  private FragmentCommonGiftHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDecorBg, @NonNull ImageView ivLeft, @NonNull FrameLayout flLeft, @NonNull SVGAImageView svgaLeft, @NonNull TextView tvTitle, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.ivDecorBg = ivDecorBg;
    this.ivLeft = ivLeft;
    this.flLeft = flLeft;
    this.svgaLeft = svgaLeft;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentCommonGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation only. Attachment is the explicit addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentCommonGiftHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonGiftHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, with id left on it. Example: if tv_action alone is absent,
    // five views are found first and the message names tv_action.
    missingId: {
      id = R.id.iv_decor_bg;
      ImageView ivDecorBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorBg == null) {
        break missingId;
      }
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }
      id = R.id.fl_left;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }
      id = R.id.svga_left;
      // A view under svga_left that is not an SVGAImageView throws ClassCastException here rather
      // than the missing-view error.
      SVGAImageView svgaLeft = ViewBindings.findChildViewById(rootView, id);
      if (svgaLeft == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }
      // The root cast throws ClassCastException unless the layout's top element is a FrameLayout.
      return new FragmentCommonGiftHeaderBinding((FrameLayout) rootView, ivDecorBg, ivLeft, flLeft, svgaLeft, tvTitle, tvAction);
    }
    // Reached only through a break; getResourceName turns id into its readable package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
