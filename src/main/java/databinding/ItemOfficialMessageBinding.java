/*
 * Holds typed references to seven child views of the item_official_message layout under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which looks up all
 * seven views and then fails with a single message if any is missing. Callers read and set the
 * views through the public final fields.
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
 * Binding for layout item_official_message: an official message: time line, the official avatar, title, text and body.
 */
public final class ItemOfficialMessageBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTimeLine;

  @NonNull
  public final android.widget.LinearLayout llRow;

  /**
   * ivAvatar is the fresco-package NetworkImageView, so the layout must declare that class for the
   * lookup result to be assigned here.
   */
  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout clContent;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvMsgContent;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  private ItemOfficialMessageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTimeLine, @NonNull android.widget.LinearLayout llRow, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar, @NonNull android.widget.LinearLayout clContent, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvMsgContent, @NonNull android.widget.TextView tvSubtitle) {
    this.rootView = rootView;
    this.tvTimeLine = tvTimeLine;
    this.llRow = llRow;
    this.ivAvatar = ivAvatar;
    this.clContent = clContent;
    this.tvTitle = tvTitle;
    this.tvMsgContent = tvMsgContent;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the
    // returned view as the layout root.
    View root = inflater.inflate(R.layout.item_official_message, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialMessageBinding bind(@NonNull View rootView) {
    // Every lookup runs before the check. Each returns null for an id with no matching descendant,
    // and none throws on its own.
    android.widget.TextView tvTimeLine = ViewBindings.findChildViewById(rootView, R.id.tv_time_line);
    android.widget.LinearLayout llRow = ViewBindings.findChildViewById(rootView, R.id.ll_row);
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    android.widget.LinearLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
    android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    android.widget.TextView tvMsgContent = ViewBindings.findChildViewById(rootView, R.id.tv_msg_content);
    android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle);
    // Because there is a single combined check, the exception names the layout but not which of
    // the seven ids was absent.
    if (tvTimeLine == null || llRow == null || ivAvatar == null || clContent == null || tvTitle == null || tvMsgContent == null || tvSubtitle == null) {
      throw new NullPointerException("Missing required view in item_official_message");
    }
    // The root is cast to LinearLayout, so bind accepts only views whose type is or extends it.
    return new ItemOfficialMessageBinding((android.widget.LinearLayout) rootView, tvTimeLine, llRow, ivAvatar, clContent, tvTitle, tvMsgContent, tvSubtitle);
  }
}
