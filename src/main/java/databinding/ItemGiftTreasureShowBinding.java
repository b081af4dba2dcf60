/*
 * Binds an item_gift_treasure_show row: a LinearLayout root with a ChatMemberInfoView for the
 * sender and a TextView for the message. Its inflate takes a LayoutInflater, an optional parent
 * and the attach flag, then hands the tree to bind.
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

/** Binding for layout item_gift_treasure_show: a gift treasure sent in the room, in the room chat. */
public final class ItemGiftTreasureShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView avatar;

  @NonNull
  public final TextView msg;

  private ItemGiftTreasureShowBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView avatar, @NonNull TextView msg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftTreasureShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_gift_treasure_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftTreasureShowBinding bind(@NonNull View rootView) {
    ChatMemberInfoView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
    // Both lookups are done before this check, and either being null throws with the layout name
    // only; the cast below then requires a LinearLayout root.
    if (avatar == null || msg == null) {
      throw new NullPointerException("Missing required view in item_gift_treasure_show");
    }
    return new ItemGiftTreasureShowBinding((LinearLayout) rootView, avatar, msg);
  }
}
