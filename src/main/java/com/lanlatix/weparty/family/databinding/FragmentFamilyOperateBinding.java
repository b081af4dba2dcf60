/*
 * Wraps one fragment_family_operate tree so its close button and operations list are reachable as
 * fields. The inflate overloads create the tree and defer to bind, which requires both children
 * and a LinearLayout root before the holder can exist.
 */
package com.lanlatix.weparty.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_family_operate: the family operate sheet (close button and the operations list).
 */
public final class FragmentFamilyOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvOperate;

  /**
   * Private, so a holder exists only after bind has found both views.
   */
  private FragmentFamilyOperateBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull RecyclerView rvOperate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvOperate = rvOperate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent; the
    // optional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyOperateBinding bind(@NonNull View rootView) {
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, R.id.rv_operate);
    // Both lookups are done before the check; the message names the layout only, not which of the
    // two views was absent.
    if (btnClose == null || rvOperate == null) {
      throw new NullPointerException("Missing required view in fragment_family_operate");
    }
    return new FragmentFamilyOperateBinding((LinearLayout) rootView, btnClose, rvOperate);
  }
}
