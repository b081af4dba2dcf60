/*
 * Holds typed references to the cancel button, item container, scroll view, title and the view
 * below the title of dialog_common_action, under a ConstraintLayout root. inflate creates the
 * tree, and bind looks up the five children in order. The holder is built only when all five are
 * found; otherwise bind throws with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_common_action: title and its divider, the scrolling item list and the cancel button.
 */
public final class DialogCommonActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleBottom;

  /**
   * Public, so an instance can also be made from views the caller already holds.
   */
  public DialogCommonActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout llItem, @NonNull ScrollView scroll, @NonNull TextView tvTitle,
      @NonNull View vTitleBottom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llItem = llItem;
    this.scroll = scroll;
    this.tvTitle = tvTitle;
    this.vTitleBottom = vTitleBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Left unattached so the returned view is the layout root. The parent only contributes layout
    // params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.dialog_common_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonActionBinding bind(@NonNull View rootView) {
    // id starts at btn_cancel outside the labeled block and is reassigned before each later
    // lookup, so on a break it names the child that failed. If btn_cancel, ll_item and scroll
    // exist but tv_title does not, the message names tv_title and v_title_bottom is never
    // searched.
    int id = R.id.btn_cancel;
    missingId: {
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.v_title_bottom;
      // Looked up as a plain View, so a view of any type with this id passes the check.
      View vTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBottom == null) {
        break missingId;
      }
      return new DialogCommonActionBinding((ConstraintLayout) rootView, btnCancel, llItem, scroll, tvTitle,
          vTitleBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
