/*
 * Binds the room_customize_gift_header_bar layout: a LinearLayout root holding the ImageView
 * ivGift, the TextView tvMessage, a LinearLayout layoutAction and two TextViews, btnModify and
 * btnPostpone. Its R is com.lanlatix.weparty.R. Both inflate overloads build the tree and pass its
 * root to bind, which finds the five children by id and is the only place an instance is made.
 * Callers then use the fields instead of findViewById.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout room_customize_gift_header_bar. */
public final class RoomCustomizeGiftHeaderBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvMessage;

  /**
   * Found under the root on its own, like btnModify and btnPostpone; none of the lookups depends
   * on which view contains which.
   */
  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView btnModify;

  @NonNull
  public final TextView btnPostpone;

  private RoomCustomizeGiftHeaderBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift, @NonNull TextView tvMessage, @NonNull LinearLayout layoutAction, @NonNull TextView btnModify, @NonNull TextView btnPostpone) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvMessage = tvMessage;
    this.layoutAction = layoutAction;
    this.btnModify = btnModify;
    this.btnPostpone = btnPostpone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCustomizeGiftHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCustomizeGiftHeaderBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout's root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.room_customize_gift_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCustomizeGiftHeaderBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ivGift, tvMessage, layoutAction, btnModify, btnPostpone and stop at the first
    // absent one. For example, with btn_modify missing, the message names btn_modify and
    // btn_postpone is not checked.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.layout_action;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }
      id = R.id.btn_modify;
      TextView btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }
      id = R.id.btn_postpone;
      TextView btnPostpone = ViewBindings.findChildViewById(rootView, id);
      if (btnPostpone == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new RoomCustomizeGiftHeaderBarBinding((LinearLayout) rootView, ivGift, tvMessage, layoutAction, btnModify, btnPostpone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
