/*
 * Gives typed access to the select mark and tip text of dialog_confirm under a LinearLayout root.
 * Both inflate overloads lead to bind. bind checks select_iv and then tv_content_tip, and throws
 * for the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_confirm: a "don't prompt again" mark and its label, shown inside a dialog.
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView tvContentTip;

  /**
   * Private, so instances come only from bind once both children are found.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectIv, @NonNull TextView tvContentTip) {
    this.rootView = rootView;
    this.selectIv = selectIv;
    this.tvContentTip = tvContentTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, keeping root the layout's top view for bind;
    // attachToParent is handled by addView.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. If select_iv is missing, the message names
    // select_iv and tv_content_tip is not searched.
    missingId: {
      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }
      id = R.id.tv_content_tip;
      TextView tvContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTip == null) {
        break missingId;
      }
      return new DialogConfirmBinding((LinearLayout) rootView, selectIv, tvContentTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
