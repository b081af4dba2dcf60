/*
 * A view binding for the send_gift_headline layout. inflate creates the views and passes the root
 * to bind. bind finds all nine children by id, rejects the layout if any is missing, and builds an
 * instance holding them with the root. After that, the headline view reads the sender, receiver,
 * gift and count views straight from these fields.
 */
package headlinebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout send_gift_headline: a gift sent in a room on the headline runway (sender, receivers, gift, count, go button).
 */
public final class SendGiftHeadlineBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns this ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGift;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final NetworkImageView ivReceiverAvatar;

  @NonNull
  public final NetworkImageView ivSenderAvatar;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvMultiReceiverName;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvX;

  /**
   * Each argument must already be a found view; bind is the only caller here and guarantees none
   * is null.
   */
  public SendGiftHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGift, @NonNull NetworkImageView ivGift, @NonNull NetworkImageView ivReceiverAvatar, @NonNull NetworkImageView ivSenderAvatar, @NonNull TextView tvGiftCount, @NonNull TextView tvMultiReceiverName, @NonNull TextView tvReceiverName, @NonNull TextView tvSenderName, @NonNull TextView tvX) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.ivGift = ivGift;
    this.ivReceiverAvatar = ivReceiverAvatar;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvGiftCount = tvGiftCount;
    this.tvMultiReceiverName = tvMultiReceiverName;
    this.tvReceiverName = tvReceiverName;
    this.tvSenderName = tvSenderName;
    this.tvX = tvX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent can be null only with attachToParent false, since the attach step calls parent.addView.
   */
  @NonNull
  public static SendGiftHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false passed here keeps the view detached during inflation; parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.send_gift_headline, parent, false);
    if (attachToParent) {
      // Added only after inflation, so bind below sees the same tree either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated send_gift_headline root, for example a view that a layout include
   * created.
   */
  @NonNull
  public static SendGiftHeadlineBinding bind(@NonNull View rootView) {
    // Each lookup returns null rather than throwing when its id is not under the root; the check
    // below collects these cases.
    TextView btnGift = ViewBindings.findChildViewById(rootView, R.id.btn_gift);
    NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
    NetworkImageView ivReceiverAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_receiver_avatar);
    NetworkImageView ivSenderAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_sender_avatar);
    TextView tvGiftCount = ViewBindings.findChildViewById(rootView, R.id.tv_gift_count);
    TextView tvMultiReceiverName = ViewBindings.findChildViewById(rootView, R.id.tv_multi_receiver_name);
    TextView tvReceiverName = ViewBindings.findChildViewById(rootView, R.id.tv_receiver_name);
    TextView tvSenderName = ViewBindings.findChildViewById(rootView, R.id.tv_sender_name);
    TextView tvX = ViewBindings.findChildViewById(rootView, R.id.tv_x);
    // One missing view is enough to fail; no partial binding is ever returned.
    if (btnGift == null || ivGift == null || ivReceiverAvatar == null || ivSenderAvatar == null || tvGiftCount == null || tvMultiReceiverName == null || tvReceiverName == null || tvSenderName == null || tvX == null) {
      throw new NullPointerException("Missing required view in send_gift_headline");
    }
    // The cast needs the layout's root to be a ConstraintLayout, matching the rootView field's
    // type.
    return new SendGiftHeadlineBinding((ConstraintLayout) rootView, btnGift, ivGift, ivReceiverAvatar, ivSenderAvatar, tvGiftCount, tvMultiReceiverName, tvReceiverName, tvSenderName, tvX);
  }
}
