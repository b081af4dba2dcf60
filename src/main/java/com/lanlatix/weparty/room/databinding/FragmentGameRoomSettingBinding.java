/*
 * Inflates fragment_game_room_setting and binds ten required child views: four LinearLayout items
 * plus three pairs of ImageView and TextView. Creation always flows from inflate to bind to the
 * private constructor. bind builds a binding only if every one of the ten IDs resolves under the
 * root. The fields are final and public, so callers read the views directly.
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
import com.lanlatix.weparty.room.R;

/** Binding for layout fragment_game_room_setting. */
public final class FragmentGameRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lockItem;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final LinearLayout addAdminItem;

  @NonNull
  public final LinearLayout chatItem;

  @NonNull
  public final LinearLayout bottomOpCl;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final TextView soundText;

  @NonNull
  public final ImageView vibrationIcon;

  @NonNull
  public final TextView vibrationText;

  /**
   * Stores each reference as given. The argument order must match the call at the end of bind,
   * because several parameters share a type and a swap would compile without error.
   */
  private FragmentGameRoomSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lockItem, @NonNull ImageView lockIcon, @NonNull TextView lockText, @NonNull LinearLayout addAdminItem, @NonNull LinearLayout chatItem, @NonNull LinearLayout bottomOpCl, @NonNull ImageView soundIcon, @NonNull TextView soundText, @NonNull ImageView vibrationIcon, @NonNull TextView vibrationText) {
    this.rootView = rootView;
    this.lockItem = lockItem;
    this.lockIcon = lockIcon;
    this.lockText = lockText;
    this.addAdminItem = addAdminItem;
    this.chatItem = chatItem;
    this.bottomOpCl = bottomOpCl;
    this.soundIcon = soundIcon;
    this.soundText = soundText;
    this.vibrationIcon = vibrationIcon;
    this.vibrationText = vibrationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent while still returning the layout's own root.
    View root = inflater.inflate(R.layout.fragment_game_room_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten lookups sets id before searching, so when a break leaves this block, id
    // names the view that was not found.
    missingId: {
      id = R.id.lock_item;
      // findChildViewById searches only the root's descendants, so an ID placed on the root itself
      // would not be found here.
      LinearLayout lockItem = ViewBindings.findChildViewById(rootView, id);
      if (lockItem == null) {
        break missingId;
      }
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }
      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }
      id = R.id.add_admin_item;
      LinearLayout addAdminItem = ViewBindings.findChildViewById(rootView, id);
      if (addAdminItem == null) {
        break missingId;
      }
      id = R.id.chat_item;
      LinearLayout chatItem = ViewBindings.findChildViewById(rootView, id);
      if (chatItem == null) {
        break missingId;
      }
      id = R.id.bottom_op_cl;
      LinearLayout bottomOpCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomOpCl == null) {
        break missingId;
      }
      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }
      id = R.id.sound_text;
      TextView soundText = ViewBindings.findChildViewById(rootView, id);
      if (soundText == null) {
        break missingId;
      }
      id = R.id.vibration_icon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }
      id = R.id.vibration_text;
      TextView vibrationText = ViewBindings.findChildViewById(rootView, id);
      if (vibrationText == null) {
        break missingId;
      }
      // The positional order here must stay aligned with the constructor parameters. The root cast
      // throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentGameRoomSettingBinding((LinearLayout) rootView, lockItem, lockIcon, lockText, addAdminItem, chatItem, bottomOpCl, soundIcon, soundText, vibrationIcon, vibrationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if lock_item through sound_text are present but vibration_icon is absent, the
    // thrown message names vibration_icon, and vibration_text is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
