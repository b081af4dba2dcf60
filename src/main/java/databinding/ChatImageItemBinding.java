/*
 * Binds the chat_image_item layout, pairing the sender's member-info view with the message image.
 * Only the three-argument inflate exists, so callers always pass a parent and an attach flag. bind
 * does both lookups before checking either, so a binding is built only when both views are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.chat.view.ChatMemberInfoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout chat_image_item: an image in the room chat. */
public final class ChatImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView avatarView;

  @NonNull
  public final NetworkImageView ivChatImg;

  private ChatImageItemBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView avatarView, @NonNull NetworkImageView ivChatImg) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivChatImg = ivChatImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root; attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.chat_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageItemBinding bind(@NonNull View rootView) {
    // Both lookups run before the check, so the error message cannot say which of the two views is
    // missing, only that one is.
    ChatMemberInfoView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatar_view);
    NetworkImageView ivChatImg = ViewBindings.findChildViewById(rootView, R.id.iv_chat_img);
    if (avatarView == null || ivChatImg == null) {
      throw new NullPointerException("Missing required view in chat_image_item");
    }
    // The cast assumes the layout root is a LinearLayout; another root type throws
    // ClassCastException.
    return new ChatImageItemBinding((LinearLayout) rootView, avatarView, ivChatImg);
  }
}
