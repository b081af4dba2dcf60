/*
 * Binds the grab_red_packet_result_item layout: inflate builds the view tree, and bind finds the
 * avatar and message views under its root and keeps them, with the LinearLayout root, in a new
 * binding.
 */
package roombinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.weparty.room.chat.view.ChatMemberInfoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout grab_red_packet_result_item: a red packet grabbed, in the room chat. */
public final class GrabRedPacketResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView avatarView;

  @NonNull
  public final TextView messageText;

  private GrabRedPacketResultItemBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView avatarView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabRedPacketResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params and never attaches the view. When
    // attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.grab_red_packet_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabRedPacketResultItemBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself.
    ChatMemberInfoView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatar_view);
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
    // Both lookups run before this single check, and the message names the layout rather than the
    // view that is missing.
    if (avatarView == null || messageText == null) {
      throw new NullPointerException("Missing required view in grab_red_packet_result_item");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new GrabRedPacketResultItemBinding((LinearLayout) rootView, avatarView, messageText);
  }
}
