/*
 * Wraps the inflated dialog_msg_pop tree and keeps references to its menu background view, the
 * copy row and the copy text. inflate builds the tree and passes its root to bind, which performs
 * all three lookups, rejects the tree if any returned null, and then calls the private
 * constructor.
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
 * Binding for layout dialog_msg_pop: a message's long-press menu: copy.
 */
public final class DialogMsgPopBinding implements ViewBinding {
  /**
   * The root is public here, so callers can reach it directly as well as through getRoot.
   */
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.view.View viewMenuBg;

  @NonNull
  public final android.widget.RelativeLayout rlCopy;

  @NonNull
  public final android.widget.TextView tvCopy;

  private DialogMsgPopBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.View viewMenuBg, @NonNull android.widget.RelativeLayout rlCopy, @NonNull android.widget.TextView tvCopy) {
    this.rootView = rootView;
    this.viewMenuBg = viewMenuBg;
    this.rlCopy = rlCopy;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMsgPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters apply and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMsgPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching is a separate step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_msg_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMsgPopBinding bind(@NonNull View rootView) {
    android.view.View viewMenuBg = ViewBindings.findChildViewById(rootView, R.id.view_menu_bg);
    android.widget.RelativeLayout rlCopy = ViewBindings.findChildViewById(rootView, R.id.rl_copy);
    android.widget.TextView tvCopy = ViewBindings.findChildViewById(rootView, R.id.tv_copy);
    // The three views are checked together, so the message names the layout but not which id was
    // missing.
    if (viewMenuBg == null || rlCopy == null || tvCopy == null) {
      throw new NullPointerException("Missing required view in dialog_msg_pop");
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new DialogMsgPopBinding((android.widget.FrameLayout) rootView, viewMenuBg, rlCopy, tvCopy);
  }
}
