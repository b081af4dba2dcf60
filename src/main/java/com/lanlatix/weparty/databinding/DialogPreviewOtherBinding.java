/*
 * Holds typed references to the views of the dialog_preview_other layout: an animation view, a
 * network image view and a close icon inside a FrameLayout root. inflate creates the tree
 * detached, attaches it when asked, and hands the root to bind. bind looks up the three ids in a
 * fixed order and throws NullPointerException with the first missing one, so a binding exists only
 * when all three were found.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.effect.WeAnimView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_preview_other: the root and each view with an id.
 */
public final class DialogPreviewOtherBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to FrameLayout; another root type throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Its id is iv_effect while its type is WeAnimView; the field name follows the id.
     */
    @NonNull
    public final WeAnimView ivEffect;

    @NonNull
    public final NetworkImageView ivImg;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Takes the views as given; bind is the path that checks each was present.
     */
    public DialogPreviewOtherBinding(@NonNull FrameLayout rootView, @NonNull WeAnimView ivEffect, @NonNull NetworkImageView ivImg, @NonNull ImageView closeIcon) {
      this.rootView = rootView;
      this.ivEffect = ivEffect;
      this.ivImg = ivImg;
      this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Uses a null parent and no attaching.
     */
    @NonNull
    public static DialogPreviewOtherBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent itself when attachToParent is true,
     * so parent must be non-null in that case.
     */
    @NonNull
    public static DialogPreviewOtherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_preview_other, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogPreviewOtherBinding bind(@NonNull View rootView) {
      // Holds the current lookup's id so the exception can name the view that was not found.
      int id;
      // A failed lookup breaks here and skips the return of a new binding.
      missingId: {
        id = R.id.iv_effect;
        WeAnimView ivEffect = ViewBindings.findChildViewById(rootView, id);
        if (ivEffect == null) {
          break missingId;
        }

        id = R.id.iv_img;
        NetworkImageView ivImg = ViewBindings.findChildViewById(rootView, id);
        if (ivImg == null) {
          break missingId;
        }

        id = R.id.close_icon;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
          break missingId;
        }

        // Reached only when all three lookups returned a view.
        return new DialogPreviewOtherBinding((FrameLayout) rootView, ivEffect, ivImg, closeIcon);
      }
      // Converts the missing id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
