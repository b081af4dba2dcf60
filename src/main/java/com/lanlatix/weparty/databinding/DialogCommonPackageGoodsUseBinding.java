/*
 * Binds the views of the dialog_common_package_goods_use layout, whose root is a FrameLayout, into
 * final typed fields. The inflate overloads create the tree without attaching it through the
 * inflater, attach it by hand when asked, and then call bind. bind looks up the title, list,
 * confirm and close views in that order and throws NullPointerException with the first missing id,
 * so any instance it returns holds all four.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_common_package_goods_use: the root and each view with an id.
 */
public final class DialogCommonPackageGoodsUseBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to FrameLayout; another root type throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Handed over as found; no adapter is attached here, so the list stays empty until the caller
     * sets one.
     */
    @NonNull
    public final RecyclerView packageList;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ImageView ivClose;

    /**
     * Takes the views as given without checking them; bind is the path that guarantees each was
     * found.
     */
    public DialogCommonPackageGoodsUseBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView packageList, @NonNull TextView tvConfirm, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.packageList = packageList;
      this.tvConfirm = tvConfirm;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static DialogCommonPackageGoodsUseBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent after inflation, so parent must not
     * be null then.
     */
    @NonNull
    public static DialogCommonPackageGoodsUseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is passed only so that the root's layout params are built from it; attaching
      // happens separately below.
      View root = inflater.inflate(R.layout.dialog_common_package_goods_use, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogCommonPackageGoodsUseBinding bind(@NonNull View rootView) {
      // Updated before every lookup so the thrown message can name the one that failed.
      int id;
      missingId: {
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.package_list;
        RecyclerView packageList = ViewBindings.findChildViewById(rootView, id);
        if (packageList == null) {
          break missingId;
        }

        id = R.id.tv_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break missingId;
        }

        // Checked last, so when the close button and an earlier view are both missing, the earlier
        // one is reported.
        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        // Reached only when all four lookups succeeded.
        return new DialogCommonPackageGoodsUseBinding((FrameLayout) rootView, tvTitle, packageList, tvConfirm, ivClose);
      }
      // Converts the failing id into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
