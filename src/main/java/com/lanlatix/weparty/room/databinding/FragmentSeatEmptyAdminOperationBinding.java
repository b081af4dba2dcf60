/*
 * Binds fragment_seat_empty_admin_operation: inflate builds the tree and bind looks up the close
 * ImageView, then the rv_operate RecyclerView, before wrapping both with the LinearLayout root.
 * The lookups run in that order, and the first one that returns null decides which id the
 * NullPointerException names.
 */
package com.lanlatix.weparty.room.databinding;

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

/** Binding for layout fragment_seat_empty_admin_operation. */
public final class FragmentSeatEmptyAdminOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvOperate;

  private FragmentSeatEmptyAdminOperationBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull RecyclerView rvOperate) {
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
  public static FragmentSeatEmptyAdminOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters; the caller is responsible for
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatEmptyAdminOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seat_empty_admin_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatEmptyAdminOperationBinding bind(@NonNull View rootView) {
    int id;
    // If btn_close is found but rv_operate is not, id has already moved to R.id.rv_operate when
    // the break runs, so the error reports rv_operate.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.rv_operate;
      RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
      if (rvOperate == null) {
        break missingId;
      }
      // The root cast happens only after both children resolve, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-id error.
      return new FragmentSeatEmptyAdminOperationBinding((LinearLayout) rootView, btnClose, rvOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
