/*
 * Inflates fragment_room_bottom_operate and binds a TextView and an OperateBox under a
 * LinearLayout root. The layout and ID constants come from com.lanlatix.weparty.R. Creation runs
 * from inflate to bind to the private constructor.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.OperateBox;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_room_bottom_operate. */
public final class FragmentRoomBottomOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatContent;

  /**
   * Declared as OperateBox, so the view at operate_box must be that type, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final OperateBox operateBox;

  private FragmentRoomBottomOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView chatContent, @NonNull OperateBox operateBox) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.operateBox = operateBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomBottomOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomBottomOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflated root is returned. The optional addView afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_bottom_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomBottomOperateBinding bind(@NonNull View rootView) {
    int id;
    // chat_content is looked up before operate_box. A break leaves id set to whichever lookup
    // returned null first.
    missingId: {
      id = R.id.chat_content;
      TextView chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }
      id = R.id.operate_box;
      OperateBox operateBox = ViewBindings.findChildViewById(rootView, id);
      if (operateBox == null) {
        break missingId;
      }
      return new FragmentRoomBottomOperateBinding((LinearLayout) rootView, chatContent, operateBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if chat_content is present and operate_box is absent, the message ends with
    // operate_box's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
