/*
 * Holds typed references to the title, the RecyclerView and the confirm button of the
 * dialog_common_package_goods_show layout. Both inflate overloads build the tree detached and pass
 * its root to bind. bind checks the views in a fixed order and throws NullPointerException naming
 * the first missing id, so a constructed binding always has every field set.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_common_package_goods_show: the root and each view with an id.
 */
public final class DialogCommonPackageGoodsShowBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; a root of another type throws
     * ClassCastException there.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Returned exactly as found; nothing here sets an adapter or layout manager on it, so the
     * caller must do that before any rows show.
     */
    @NonNull
    public final RecyclerView packageList;

    @NonNull
    public final TextView tvConfirm;

    public DialogCommonPackageGoodsShowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView packageList, @NonNull TextView tvConfirm) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.packageList = packageList;
      this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static DialogCommonPackageGoodsShowBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent afterwards when attachToParent is true, which
     * requires a non-null parent.
     */
    @NonNull
    public static DialogCommonPackageGoodsShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_common_package_goods_show, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogCommonPackageGoodsShowBinding bind(@NonNull View rootView) {
      // Holds the id of the current lookup, so that after a break it names the view that was not
      // found.
      int id;
      // Any null lookup leaves this block early and goes to the throw; only a complete set of
      // views reaches the constructor call.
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

        // Reached only when all three views were found.
        return new DialogCommonPackageGoodsShowBinding((LinearLayout) rootView, tvTitle, packageList, tvConfirm);
      }
      // Maps the failing id to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
