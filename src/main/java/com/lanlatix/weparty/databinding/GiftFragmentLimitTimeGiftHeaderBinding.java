/*
 * Wraps a LinearLayout root holding a WenextSvgaView and a content text view. Both inflate methods
 * lead to bind, which checks the two children in order before constructing. The fields are final
 * and tied to that one tree.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.opensource.svgaplayer.WenextSvgaView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout gift_fragment_limit_time_gift_header: the root and each view with an id.
 */
public final class GiftFragmentLimitTimeGiftHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final WenextSvgaView vSvga;

    @NonNull
    public final TextView tvContent;

    /**
     * The constructor is public, so a binding can be built directly from known views; bind's null
     * checks then do not apply.
     */
    public GiftFragmentLimitTimeGiftHeaderBinding(@NonNull LinearLayout rootView, @NonNull WenextSvgaView vSvga, @NonNull TextView tvContent) {
      this.rootView = rootView;
      this.vSvga = vSvga;
      this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static GiftFragmentLimitTimeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      // Calling with a null parent leaves the root detached and without container-derived
      // LayoutParams.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftFragmentLimitTimeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // This inflates unattached and adds afterwards. true needs a non-null parent, or addView
      // throws.
      View root = inflater.inflate(R.layout.gift_fragment_limit_time_gift_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static GiftFragmentLimitTimeGiftHeaderBinding bind(@NonNull View rootView) {
      int id;
      // v_svga is looked up first. If both views are absent, id still holds v_svga at the break,
      // so that is the name reported.
      missingId: {
        id = R.id.v_svga;
        WenextSvgaView vSvga = ViewBindings.findChildViewById(rootView, id);
        if (vSvga == null) {
          break missingId;
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new GiftFragmentLimitTimeGiftHeaderBinding((LinearLayout) rootView, vSvga, tvContent);
      }
      // The absent id is turned into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
