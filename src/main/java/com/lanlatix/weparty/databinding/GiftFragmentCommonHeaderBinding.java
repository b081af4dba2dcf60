/*
 * Wraps the FrameLayout root of a header with a decor background, a left image, a WenextSvgaView,
 * a left FrameLayout, a content text and a right text button. The inflate overloads call bind.
 * bind checks each child in turn and then hands all six, plus the cast root, to the constructor.
 * The fields are final, so the binding holds one tree.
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
import com.opensource.svgaplayer.WenextSvgaView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout gift_fragment_common_header: the root and each view with an id.
 */
public final class GiftFragmentCommonHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView decorBg;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final WenextSvgaView svgaLeft;

    @NonNull
    public final FrameLayout flLeft;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView rightButton;

    /**
     * The constructor is public, so callers can assemble a binding from views they located
     * themselves, bypassing bind's checks.
     */
    public GiftFragmentCommonHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView decorBg, @NonNull ImageView ivLeft, @NonNull WenextSvgaView svgaLeft, @NonNull FrameLayout flLeft, @NonNull TextView tvContent, @NonNull TextView rightButton) {
      this.rootView = rootView;
      this.decorBg = decorBg;
      this.ivLeft = ivLeft;
      this.svgaLeft = svgaLeft;
      this.flLeft = flLeft;
      this.tvContent = tvContent;
      this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static GiftFragmentCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      // This passes no parent, so the root's own layout size attributes have no container to apply
      // to, and the view is left unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftFragmentCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false argument keeps the inflater from attaching. Attaching is done here only when
      // asked, and true with a null parent throws at addView.
      View root = inflater.inflate(R.layout.gift_fragment_common_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static GiftFragmentCommonHeaderBinding bind(@NonNull View rootView) {
      int id;
      // The lookups run in the order decor_bg, iv_left, svga_left, fl_left, tv_content,
      // right_button. id is set before each search, so on a break it names the first absent one.
      // For example, if iv_left and tv_content are both absent, the error reports iv_left.
      missingId: {
        id = R.id.decor_bg;
        ImageView decorBg = ViewBindings.findChildViewById(rootView, id);
        if (decorBg == null) {
          break missingId;
        }

        id = R.id.iv_left;
        ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivLeft == null) {
          break missingId;
        }

        id = R.id.svga_left;
        WenextSvgaView svgaLeft = ViewBindings.findChildViewById(rootView, id);
        if (svgaLeft == null) {
          break missingId;
        }

        id = R.id.fl_left;
        // fl_left is typed FrameLayout, the same class as the root. It is a separate child found
        // by id, not the root.
        FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
        if (flLeft == null) {
          break missingId;
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.right_button;
        TextView rightButton = ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new GiftFragmentCommonHeaderBinding((FrameLayout) rootView, decorBg, ivLeft, svgaLeft, flLeft, tvContent, rightButton);
      }
      // The failing id becomes a package:type/entry name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
