/*
 * Holds typed references to the views of the dialog_room_close_tip layout, read from the room
 * module's resources. Callers either call inflate, which hands the new root to bind, or pass an
 * already inflated root straight to bind. bind looks up the five child views in a fixed order and
 * fails on the first one it cannot find. Once built, an instance never changes, and every view
 * reference it holds is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.weparty.room.invite.view.InvitedBellNextHeadlineLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.room.R;

/**
 * Binding for layout dialog_room_close_tip: leave (btnLeave) or minimize (btnCancel, in clLeft), and the next invite-bell tip.
 */
public final class DialogRoomCloseTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnLeave;

  @NonNull
  public final FrameLayout invitedBellNextTipRootLayout;

  @NonNull
  public final InvitedBellNextHeadlineLayout invitedBellNextTipView;

  private DialogRoomCloseTipBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLeft, @NonNull TextView btnCancel, @NonNull TextView btnLeave, @NonNull FrameLayout invitedBellNextTipRootLayout, @NonNull InvitedBellNextHeadlineLayout invitedBellNextTipView) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.btnCancel = btnCancel;
    this.btnLeave = btnLeave;
    this.invitedBellNextTipRootLayout = invitedBellNextTipRootLayout;
    this.invitedBellNextTipView = invitedBellNextTipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomCloseTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomCloseTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that the returned view is the layout's own
    // root, which bind then casts. When a parent is given, it still supplies the layout params. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_room_close_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomCloseTipBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so breaking out of the labelled block leaves it holding the
    // first ID that was not found. For example, if cl_left is found but btn_cancel is not, the
    // block stops there and the message names btn_cancel.
    int id;
    missingId: {
      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btn_leave;
      TextView btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }
      id = R.id.invited_bell_next_tip_root_layout;
      FrameLayout invitedBellNextTipRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitedBellNextTipRootLayout == null) {
        break missingId;
      }
      id = R.id.invited_bell_next_tip_view;
      InvitedBellNextHeadlineLayout invitedBellNextTipView = ViewBindings.findChildViewById(rootView, id);
      if (invitedBellNextTipView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogRoomCloseTipBinding((LinearLayout) rootView, clLeft, btnCancel, btnLeave, invitedBellNextTipRootLayout, invitedBellNextTipView);
    }
    // getResourceName turns the numeric ID into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
