/*
 * Wraps the item_message_notice layout, exposing its time-line and content text views under a
 * LinearLayout root. inflate builds the layout and hands the root to bind, which looks up both
 * views before making any check.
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
 * Binding for layout item_message_notice: a notice or system line of a session, centred.
 */
public final class ItemMessageNoticeBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTimeLine;

  @NonNull
  public final android.widget.TextView tvContent;

  private ItemMessageNoticeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTimeLine, @NonNull android.widget.TextView tvContent) {
    this.rootView = rootView;
    this.tvTimeLine = tvTimeLine;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeBinding bind(@NonNull View rootView) {
    // Both lookups run first and one combined check follows. So a failure message names only the
    // layout, not which of the two views was absent.
    android.widget.TextView tvTimeLine = ViewBindings.findChildViewById(rootView, R.id.tv_time_line);
    android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    if (tvTimeLine == null || tvContent == null) {
      throw new NullPointerException("Missing required view in item_message_notice");
    }
    // The cast assumes the layout root is a LinearLayout; a root of another type throws a
    // ClassCastException here.
    return new ItemMessageNoticeBinding((android.widget.LinearLayout) rootView, tvTimeLine, tvContent);
  }
}
