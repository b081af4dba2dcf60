/*
 * Binds a text message row: a LinearLayout root with a time line TextView, two LinearLayouts
 * (llRow, llBody), a NetworkImageView avatar, and TextViews for content, subtitle and translation.
 * inflate loads the layout, attaches it to parent when asked and delegates to bind. bind resolves
 * all seven children by id, then throws one layout-level NullPointerException if any is absent, so
 * every field of a returned binding is non-null. Callers then set text and images through the
 * fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_text_in_message: a text message from the peer: time line, avatar, text, subtitle, translation.
 */
public final class ItemTextInMessageBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot; both are the same LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTimeLine;

  @NonNull
  public final android.widget.LinearLayout llRow;

  /**
   * The avatar type here is the NetworkImageView from the commonui package, not the image.view one
   * some other bindings use. The layout's iv_avatar must be that class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout llBody;

  @NonNull
  public final android.widget.TextView tvMsgContent;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTranslation;

  private ItemTextInMessageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTimeLine, @NonNull android.widget.LinearLayout llRow, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar, @NonNull android.widget.LinearLayout llBody, @NonNull android.widget.TextView tvMsgContent, @NonNull android.widget.TextView tvSubtitle, @NonNull android.widget.TextView tvTranslation) {
    this.rootView = rootView;
    this.tvTimeLine = tvTimeLine;
    this.llRow = llRow;
    this.ivAvatar = ivAvatar;
    this.llBody = llBody;
    this.tvMsgContent = tvMsgContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextInMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextInMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so the view is added once. A true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_text_in_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextInMessageBinding bind(@NonNull View rootView) {
    // All seven lookups run before the null check, so a missing view does not stop the remaining
    // lookups, and the message names only the layout, not the id.
    android.widget.TextView tvTimeLine = ViewBindings.findChildViewById(rootView, R.id.tv_time_line);
    android.widget.LinearLayout llRow = ViewBindings.findChildViewById(rootView, R.id.ll_row);
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    android.widget.LinearLayout llBody = ViewBindings.findChildViewById(rootView, R.id.ll_body);
    android.widget.TextView tvMsgContent = ViewBindings.findChildViewById(rootView, R.id.tv_msg_content);
    android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle);
    android.widget.TextView tvTranslation = ViewBindings.findChildViewById(rootView, R.id.tv_translation);
    if (tvTimeLine == null || llRow == null || ivAvatar == null || llBody == null || tvMsgContent == null || tvSubtitle == null || tvTranslation == null) {
      throw new NullPointerException("Missing required view in item_text_in_message");
    }
    // The cast fails if the root is not a LinearLayout.
    return new ItemTextInMessageBinding((android.widget.LinearLayout) rootView, tvTimeLine, llRow, ivAvatar, llBody, tvMsgContent, tvSubtitle, tvTranslation);
  }
}
