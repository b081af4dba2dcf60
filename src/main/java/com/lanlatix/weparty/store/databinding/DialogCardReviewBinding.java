/*
 * Holds the card review dialog's effect view and close button. inflate, with or without a parent,
 * builds the layout and passes its root to bind. bind looks up each id in turn and reports by name
 * the first one it cannot find.
 */
package com.lanlatix.weparty.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.frame.effect.view.EffectView;

import com.lanlatix.weparty.store.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_card_review: the root and each view with an id.
 */
public final class DialogCardReviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final EffectView effectView;

    @NonNull
    public final ImageView closeButton;

    public DialogCardReviewBinding(@NonNull FrameLayout rootView, @NonNull EffectView effectView, @NonNull ImageView closeButton) {
      this.rootView = rootView;
      this.effectView = effectView;
      this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogCardReviewBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attaching, so the layout's root is inflated without a
      // parent to size its layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardReviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_card_review, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogCardReviewBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a break it names the view that was
      // missing. For example, when effect_view is found but close_button is not, the message names
      // close_button.
      int id;
      missingId: {
        id = R.id.effect_view;
        EffectView effectView = ViewBindings.findChildViewById(rootView, id);
        if (effectView == null) {
          break missingId;
        }

        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        // Reached only when both views were found. The cast needs the layout's root to be a
        // FrameLayout.
        return new DialogCardReviewBinding((FrameLayout) rootView, effectView, closeButton);
      }
      // getResourceName turns the numeric id into its resource name, so the exception reads as the
      // id written in the layout.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
