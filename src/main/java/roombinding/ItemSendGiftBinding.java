/*
 * Binds item_send_gift. Under a LinearLayout root it finds a member info view, a bubble layout, a
 * name text, a gift image, a count text and a TextView named ivSendBack, and keeps them as public
 * fields. inflate builds the row and passes it to bind, which accepts the row only if all six
 * views exist.
 */
package roombinding;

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

/** Binding for layout item_send_gift: a gift sent in the room, in the room chat. */
public final class ItemSendGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView giftView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView ivSendBack;

  private ItemSendGiftBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView giftView, @NonNull LinearLayout bubble, @NonNull TextView tvName, @NonNull NetworkImageView ivGift, @NonNull TextView tvCount, @NonNull TextView ivSendBack) {
    this.rootView = rootView;
    this.giftView = giftView;
    this.bubble = bubble;
    this.tvName = tvName;
    this.ivGift = ivGift;
    this.tvCount = tvCount;
    this.ivSendBack = ivSendBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. When attaching is asked for, addView does
    // it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendGiftBinding bind(@NonNull View rootView) {
    // Lookups search the root's descendants, so bubble and the views inside it are found the same
    // way wherever they sit in the tree.
    ChatMemberInfoView giftView = ViewBindings.findChildViewById(rootView, R.id.gift_view);
    LinearLayout bubble = ViewBindings.findChildViewById(rootView, R.id.bubble);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
    TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
    TextView ivSendBack = ViewBindings.findChildViewById(rootView, R.id.iv_send_back);
    // There is a single check after all six lookups, and the exception names the layout, not the
    // missing view.
    if (giftView == null || bubble == null || tvName == null || ivGift == null || tvCount == null || ivSendBack == null) {
      throw new NullPointerException("Missing required view in item_send_gift");
    }
    // Fails with ClassCastException when the root is not a LinearLayout.
    return new ItemSendGiftBinding((LinearLayout) rootView, giftView, bubble, tvName, ivGift, tvCount, ivSendBack);
  }
}
