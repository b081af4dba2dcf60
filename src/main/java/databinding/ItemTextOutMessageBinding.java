/*
 * Binds an outgoing text message row: a LinearLayout root with a time line TextView, llRow and
 * llBody LinearLayouts, a ProgressBar for message state, TextViews for content, subtitle and
 * translation, and a NetworkImageView avatar. Either inflate overload loads item_text_out_message
 * and delegates to bind. bind looks up all eight children, then throws one NullPointerException if
 * any is null, so a returned binding never holds a null field. Its ids are the seven of
 * ItemTextInMessageBinding plus pb_msg_state, so code that fills both can share the common fields
 * by name.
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
 * Binding for layout item_text_out_message: a text message of the user: time line, send status, text, subtitle, translation, avatar.
 */
public final class ItemTextOutMessageBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot; both are the same view.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTimeLine;

  @NonNull
  public final android.widget.LinearLayout llRow;

  /**
   * Found under pb_msg_state, the one id this binding has that ItemTextInMessageBinding does not.
   */
  @NonNull
  public final android.widget.ProgressBar pbMsgState;

  @NonNull
  public final android.widget.LinearLayout llBody;

  @NonNull
  public final android.widget.TextView tvMsgContent;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTranslation;

  /**
   * Uses the same commonui NetworkImageView type as the incoming binding. The layout's iv_avatar
   * must be that class, or bind throws ClassCastException.
   */
  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar;

  private ItemTextOutMessageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTimeLine, @NonNull android.widget.LinearLayout llRow, @NonNull android.widget.ProgressBar pbMsgState, @NonNull android.widget.LinearLayout llBody, @NonNull android.widget.TextView tvMsgContent, @NonNull android.widget.TextView tvSubtitle, @NonNull android.widget.TextView tvTranslation, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar) {
    this.rootView = rootView;
    this.tvTimeLine = tvTimeLine;
    this.llRow = llRow;
    this.pbMsgState = pbMsgState;
    this.llBody = llBody;
    this.tvMsgContent = tvMsgContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTranslation = tvTranslation;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextOutMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextOutMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching afterwards with addView keeps the row from being added twice. A null parent with a
    // true flag throws at addView.
    View root = inflater.inflate(R.layout.item_text_out_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextOutMessageBinding bind(@NonNull View rootView) {
    // All eight lookups happen before the check, so the exception message names the layout, not
    // the missing id.
    android.widget.TextView tvTimeLine = ViewBindings.findChildViewById(rootView, R.id.tv_time_line);
    android.widget.LinearLayout llRow = ViewBindings.findChildViewById(rootView, R.id.ll_row);
    android.widget.ProgressBar pbMsgState = ViewBindings.findChildViewById(rootView, R.id.pb_msg_state);
    android.widget.LinearLayout llBody = ViewBindings.findChildViewById(rootView, R.id.ll_body);
    android.widget.TextView tvMsgContent = ViewBindings.findChildViewById(rootView, R.id.tv_msg_content);
    android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle);
    android.widget.TextView tvTranslation = ViewBindings.findChildViewById(rootView, R.id.tv_translation);
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    if (tvTimeLine == null || llRow == null || pbMsgState == null || llBody == null || tvMsgContent == null || tvSubtitle == null || tvTranslation == null || ivAvatar == null) {
      throw new NullPointerException("Missing required view in item_text_out_message");
    }
    // Throws ClassCastException here if the root is not a LinearLayout.
    return new ItemTextOutMessageBinding((android.widget.LinearLayout) rootView, tvTimeLine, llRow, pbMsgState, llBody, tvMsgContent, tvSubtitle, tvTranslation, ivAvatar);
  }
}
