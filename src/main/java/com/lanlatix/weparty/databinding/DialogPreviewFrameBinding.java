/*
 * Holds typed references to the views of the dialog_preview_frame layout: an animation view, a
 * loading ProgressBar and a close icon inside a FrameLayout root. The inflate overloads create the
 * tree detached, attach it to a parent when asked, and hand it to bind. bind looks the views up in
 * that order and throws NullPointerException with the first missing id, so every instance it
 * returns has all three fields set.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.weparty.effect.WeAnimView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_preview_frame: the root and each view with an id.
 */
public final class DialogPreviewFrameBinding implements ViewBinding {
    /**
     * The root given to bind, cast to FrameLayout; a root of another type throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final WeAnimView animView;

    /**
     * Only looked up here; its visibility is left as the layout defines it, and the caller shows
     * or hides it.
     */
    @NonNull
    public final ProgressBar vLoading;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Assigns the views without checks; bind is what ensures each one exists.
     */
    public DialogPreviewFrameBinding(@NonNull FrameLayout rootView, @NonNull WeAnimView animView, @NonNull ProgressBar vLoading, @NonNull ImageView closeIcon) {
      this.rootView = rootView;
      this.animView = animView;
      this.vLoading = vLoading;
      this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    @NonNull
    public static DialogPreviewFrameBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent after inflation, so parent must be
     * non-null in that case.
     */
    @NonNull
    public static DialogPreviewFrameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_preview_frame, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogPreviewFrameBinding bind(@NonNull View rootView) {
      // Records the id of each lookup in turn, so that after a break it identifies the missing
      // view.
      int id;
      // Leaving this block early means a view was missing; completing the lookups returns before
      // the block ends.
      missingId: {
        id = R.id.anim_view;
        WeAnimView animView = ViewBindings.findChildViewById(rootView, id);
        if (animView == null) {
          break missingId;
        }

        id = R.id.v_loading;
        ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
        if (vLoading == null) {
          break missingId;
        }

        id = R.id.close_icon;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
          break missingId;
        }

        // Reached only when all three lookups succeeded.
        return new DialogPreviewFrameBinding((FrameLayout) rootView, animView, vLoading, closeIcon);
      }
      // Looks up the resource name of the failing id for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
