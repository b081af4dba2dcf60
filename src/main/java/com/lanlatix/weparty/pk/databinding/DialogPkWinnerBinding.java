/*
 * Ties layout dialog_pk_winner to typed fields: inflate builds the view tree and hands it to bind,
 * which looks up the MVP avatar, MVP name, winners list and close button by id and wraps them with
 * the root. bind stops at the first absent view and throws with that view's resource name, so
 * every field is non-null once a binding exists.
 */
package com.lanlatix.weparty.pk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.pk.R;
import com.lanlatix.weparty.pk.view.PKWinnersView;

/**
 * Binding for layout dialog_pk_winner.
 */
public final class DialogPkWinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivMvpAvatar;

  @NonNull
  public final TextView tvMvpName;

  @NonNull
  public final PKWinnersView rvWinners;

  @NonNull
  public final TextView btnClose;

  private DialogPkWinnerBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivMvpAvatar, @NonNull TextView tvMvpName, @NonNull PKWinnersView rvWinners, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.ivMvpAvatar = ivMvpAvatar;
    this.tvMvpName = tvMvpName;
    this.rvWinners = rvWinners;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkWinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply layout params, and adding
    // it afterwards keeps bind on the same root either way; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pk_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkWinnerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so breaking out of this block leaves it naming the first
    // absent view, e.g. tv_mvp_name when the avatar was found but the name was not.
    missingId: {
      id = R.id.iv_mvp_avatar;
      NetworkImageView ivMvpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMvpAvatar == null) {
        break missingId;
      }
      id = R.id.tv_mvp_name;
      TextView tvMvpName = ViewBindings.findChildViewById(rootView, id);
      if (tvMvpName == null) {
        break missingId;
      }
      id = R.id.rv_winners;
      PKWinnersView rvWinners = ViewBindings.findChildViewById(rootView, id);
      if (rvWinners == null) {
        break missingId;
      }
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new DialogPkWinnerBinding((LinearLayout) rootView, ivMvpAvatar, tvMvpName, rvWinners, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
