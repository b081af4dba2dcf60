/*
 * Binds a room chat row: a LinearLayout root with a ChatMemberInfoView, a TextView message and a
 * NetworkImageView. The single inflate overload needs a parent and an attach flag, and it passes
 * the root to bind. bind resolves the three children and throws if any is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.chat.view.ChatMemberInfoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout item_text_message: a text in the room chat. */
public final class ItemTextMessageBinding implements ViewBinding {
  /**
   * Kept private; reach the root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView avatar;

  @NonNull
  public final TextView msg;

  @NonNull
  public final NetworkImageView ivSendGift;

  private ItemTextMessageBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView avatar, @NonNull TextView msg, @NonNull NetworkImageView ivSendGift) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.msg = msg;
    this.ivSendGift = ivSendGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView below attaches when requested and fails on
    // a null parent.
    View root = inflater.inflate(R.layout.item_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextMessageBinding bind(@NonNull View rootView) {
    // All three lookups run first, so the shared message does not tell which of avatar, msg or
    // iv_send_gift was absent.
    ChatMemberInfoView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
    NetworkImageView ivSendGift = ViewBindings.findChildViewById(rootView, R.id.iv_send_gift);
    if (avatar == null || msg == null || ivSendGift == null) {
      throw new NullPointerException("Missing required view in item_text_message");
    }
    // The root must be a LinearLayout, or this cast throws.
    return new ItemTextMessageBinding((LinearLayout) rootView, avatar, msg, ivSendGift);
  }
}
