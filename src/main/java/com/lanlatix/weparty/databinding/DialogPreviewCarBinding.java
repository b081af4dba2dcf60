/*
 * Holds typed references to the effect preview view and close button of the dialog_preview_car
 * layout. Both inflate overloads build the tree detached, optionally add it to a parent, and pass
 * the root to bind. bind looks up the effect view, then the close button, and throws
 * NullPointerException naming the first id it cannot find, so a returned binding has both views.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.weparty.effect.EffectPreviewView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_preview_car: the root and each view with an id.
 */
public final class DialogPreviewCarBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; another root type throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * An EffectPreviewView found by id; this class only looks it up and does not configure it.
     */
    @NonNull
    public final EffectPreviewView effectView;

    @NonNull
    public final ImageView ivClose;

    public DialogPreviewCarBinding(@NonNull FrameLayout rootView, @NonNull EffectPreviewView effectView, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.effectView = effectView;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Uses no parent and no attaching, so the caller decides where the root goes.
     */
    @NonNull
    public static DialogPreviewCarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent afterwards only when attachToParent is true;
     * parent must then be non-null.
     */
    @NonNull
    public static DialogPreviewCarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_preview_car, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogPreviewCarBinding bind(@NonNull View rootView) {
      // Keeps the id being looked up, so a break leaves the missing view's id here.
      int id;
      // A null lookup jumps past the constructor call to the throw below.
      missingId: {
        id = R.id.effect_view;
        EffectPreviewView effectView = ViewBindings.findChildViewById(rootView, id);
        if (effectView == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        // Reached only when both views were found.
        return new DialogPreviewCarBinding((FrameLayout) rootView, effectView, ivClose);
      }
      // Maps the missing id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
