/*
 * Wraps the tree inflated from activity_report and exposes its top bar, a CommonEmptyErrorView and
 * a FrameLayout content area. The LinearLayout root stays private and is reached through getRoot.
 * inflate builds the tree and passes it to bind, which resolves all three children before it
 * creates the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout activity_report. */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final CommonEmptyErrorView viewError;

  @NonNull
  public final FrameLayout flContent;

  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar topBar, @NonNull CommonEmptyErrorView viewError, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.viewError = viewError;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means attaching happens only through the addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // All three lookups run even when an earlier one returns null; the check after them decides.
    CommonTopBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    CommonEmptyErrorView viewError = ViewBindings.findChildViewById(rootView, R.id.view_error);
    FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
    if (topBar == null || viewError == null || flContent == null) {
      // The message names only the layout, so finding the missing view means checking top_bar,
      // view_error and fl_content in turn.
      throw new NullPointerException("Missing required view in activity_report");
    }
    // A root other than a LinearLayout throws ClassCastException at this cast.
    return new ActivityReportBinding((LinearLayout) rootView, topBar, viewError, flContent);
  }
}
