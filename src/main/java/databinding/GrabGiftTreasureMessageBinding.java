/*
 * Inflates or wraps grab_gift_treasure_message and holds a ChatMemberInfoView and a TextView
 * beside a LinearLayout root. Only the three-argument inflate exists: it inflates detached,
 * attaches on request and hands the result to bind. bind throws a NullPointerException naming the
 * layout when either child is missing.
 */
package databinding;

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

/** Binding for layout grab_gift_treasure_message: a gift treasure grabbed, in the room chat. */
public final class GrabGiftTreasureMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView memberView;

  @NonNull
  public final TextView msg;

  /**
   * Private; bind is the only caller, and it has already ruled out null views.
   */
  private GrabGiftTreasureMessageBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView memberView, @NonNull TextView msg) {
    this.rootView = rootView;
    this.memberView = memberView;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabGiftTreasureMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.grab_gift_treasure_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabGiftTreasureMessageBinding bind(@NonNull View rootView) {
    // Both lookups run before the single check, so the message cannot tell which of the two is
    // missing.
    ChatMemberInfoView memberView = ViewBindings.findChildViewById(rootView, R.id.member_view);
    TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
    if (memberView == null || msg == null) {
      throw new NullPointerException("Missing required view in grab_gift_treasure_message");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new GrabGiftTreasureMessageBinding((LinearLayout) rootView, memberView, msg);
  }
}
