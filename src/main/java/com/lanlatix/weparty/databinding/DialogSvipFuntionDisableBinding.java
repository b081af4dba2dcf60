/*
 * Holds typed references to the content text, go button and close icon of the
 * dialog_svip_funtion_disable layout, whose root is a FrameLayout. The inflate overloads inflate
 * the tree detached, add it to a parent when asked, and call bind. bind finds the views in that
 * order and throws NullPointerException naming the first missing id, so any binding it returns has
 * all three. The fields are final and are only read by callers.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_svip_funtion_disable: the root and each view with an id.
 */
public final class DialogSvipFuntionDisableBinding implements ViewBinding {
    /**
     * The root given to bind, cast to FrameLayout; a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvGo;

    @NonNull
    public final ImageView ivClose;

    /**
     * Assigns the views unchecked; bind is the path that verifies each was present.
     */
    public DialogSvipFuntionDisableBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvGo, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.tvContent = tvContent;
      this.tvGo = tvGo;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the caller must place the root itself.
     */
    @NonNull
    public static DialogSvipFuntionDisableBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true; parent must
     * not be null then.
     */
    @NonNull
    public static DialogSvipFuntionDisableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is passed only so the root gets layout params built from it; attaching is done
      // separately below.
      View root = inflater.inflate(R.layout.dialog_svip_funtion_disable, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogSvipFuntionDisableBinding bind(@NonNull View rootView) {
      // Carries the id of the current lookup, so a break leaves the failing id here.
      int id;
      // A null lookup breaks out of this block to the throw; success returns from inside it.
      missingId: {
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.tv_go;
        TextView tvGo = ViewBindings.findChildViewById(rootView, id);
        if (tvGo == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        // Reached only when all three lookups succeeded.
        return new DialogSvipFuntionDisableBinding((FrameLayout) rootView, tvContent, tvGo, ivClose);
      }
      // Maps the missing id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
