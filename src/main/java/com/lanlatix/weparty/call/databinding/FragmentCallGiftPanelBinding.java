/*
 * Binds fragment_call_gift_panel: a LinearLayout root holding a NetworkImageView avatar and a
 * FrameLayout named send_gift_panel_fcv. inflate builds the tree and bind finds avatar, then
 * send_gift_panel_fcv, returning a binding only if both exist.
 */
package com.lanlatix.weparty.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.call.R;

/**
 * Binding for layout fragment_call_gift_panel.
 */
public final class FragmentCallGiftPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final FrameLayout sendGiftPanelFcv;

  private FragmentCallGiftPanelBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatar, @NonNull FrameLayout sendGiftPanelFcv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.sendGiftPanelFcv = sendGiftPanelFcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallGiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; addView attaches afterwards when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_call_gift_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallGiftPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id on the view that was not found; with
    // avatar missing, send_gift_panel_fcv is never looked up and the message names avatar.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.send_gift_panel_fcv;
      FrameLayout sendGiftPanelFcv = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftPanelFcv == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCallGiftPanelBinding((LinearLayout) rootView, avatar, sendGiftPanelFcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
