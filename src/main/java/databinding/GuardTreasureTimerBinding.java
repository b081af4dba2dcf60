/*
 * Wraps the guard treasure timer layout: a LinearLayout root with a title TextView and a
 * description TextView. Each is found by id in bind and exposed as a final field. inflate creates
 * the tree and then hands it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout guard_treasure_timer: the guard treasure countdown of the club room and its status line.
 */
public final class GuardTreasureTimerBinding implements ViewBinding {
  /**
   * Here the root is a public field, so callers can read it directly as well as through getRoot;
   * both give the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTimerDesc;

  @NonNull
  public final TextView tvTimerTitle;

  public GuardTreasureTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimerDesc,
      @NonNull TextView tvTimerTitle) {
    this.rootView = rootView;
    this.tvTimerDesc = tvTimerDesc;
    this.tvTimerTitle = tvTimerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardTreasureTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.guard_treasure_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardTreasureTimerBinding bind(@NonNull View rootView) {
    TextView tvTimerDesc = ViewBindings.findChildViewById(rootView, R.id.tv_timer_desc);
    TextView tvTimerTitle = ViewBindings.findChildViewById(rootView, R.id.tv_timer_title);
    // Both lookups have already run; either one being null throws an exception that names the
    // layout, not the missing id.
    if (tvTimerDesc == null || tvTimerTitle == null) {
      throw new NullPointerException("Missing required view in guard_treasure_timer");
    }
    // The root must be a LinearLayout, or the cast throws.
    return new GuardTreasureTimerBinding((LinearLayout) rootView, tvTimerDesc, tvTimerTitle);
  }
}
