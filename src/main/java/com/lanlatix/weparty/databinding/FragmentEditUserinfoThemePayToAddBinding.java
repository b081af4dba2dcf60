/*
 * Wraps the inflated LinearLayout root and its three text views: content, cancel and confirm. Both
 * inflate methods end in bind, and callers may also pass an already inflated root to bind
 * directly. The fields are final, so a binding stays tied to one view tree.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout fragment_edit_userinfo_theme_pay_to_add: the root and each view with an id.
 */
public final class FragmentEditUserinfoThemePayToAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * The constructor is public, so other code can build a binding from views it found itself;
     * bind's checks are then skipped.
     */
    public FragmentEditUserinfoThemePayToAddBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
      this.rootView = rootView;
      this.tvContent = tvContent;
      this.tvCancel = tvCancel;
      this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentEditUserinfoThemePayToAddBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent means the root's own layout_width and layout_height get no container to
      // become LayoutParams for, and the root stays detached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditUserinfoThemePayToAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is always inflated detached and attached afterwards, so the parent only
      // supplies layout params. Passing true with a null parent makes addView throw.
      View root = inflater.inflate(R.layout.fragment_edit_userinfo_theme_pay_to_add, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentEditUserinfoThemePayToAddBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup stores its id before searching. A break therefore leaves id holding the first
      // absent view, in the order content, cancel, confirm.
      missingId: {
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break missingId;
        }

        id = R.id.tv_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new FragmentEditUserinfoThemePayToAddBinding((LinearLayout) rootView, tvContent, tvCancel, tvConfirm);
      }
      // getResourceName gives a package:type/entry string, so the error names the absent view
      // rather than a bare int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
