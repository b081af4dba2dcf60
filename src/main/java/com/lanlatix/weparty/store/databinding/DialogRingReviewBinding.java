/*
 * Holds the ring preview dialog's animation view and close icon. inflate builds the layout and
 * passes its root to bind, which looks both views up by id and throws when either is missing, so a
 * binding never holds a null view.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.svga.SVGAEffectView;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout dialog_ring_review: the ring's effect and close.
 */
public final class DialogRingReviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SVGAEffectView effectView;

  @NonNull
  public final ImageView ivClose;

  private DialogRingReviewBinding(@NonNull FrameLayout rootView, @NonNull SVGAEffectView effectView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.effectView = effectView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind's FrameLayout cast.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_ring_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRingReviewBinding bind(@NonNull View rootView) {
    SVGAEffectView effectView = ViewBindings.findChildViewById(rootView, R.id.effect_view);
    ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    // The message does not say which of the two ids failed, so check both effect_view and iv_close
    // in dialog_ring_review when it appears.
    if (effectView == null || ivClose == null) {
      throw new NullPointerException("Missing required view in dialog_ring_review");
    }
    return new DialogRingReviewBinding((FrameLayout) rootView, effectView, ivClose);
  }
}
