/*
 * Wraps the tree inflated from activity_red_packet_history, a FrameLayout root holding a
 * RecyclerView and a CommonEmptyErrorView, both required. inflate builds the tree and calls bind.
 * bind checks the ids one at a time inside a labeled block and, on the first miss, leaves the
 * block to build an error naming that id. The root field is private and reached only through
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_red_packet_history.
 */
public final class ActivityRedPacketHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonEmptyErrorView emptyErrorView;

  private ActivityRedPacketHistoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull CommonEmptyErrorView emptyErrorView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyErrorView = emptyErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPacketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPacketHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true, the addView call below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_red_packet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPacketHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found.
    // For example, if recycler_view is present but empty_error_view is not, the message names
    // empty_error_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_error_view;
      CommonEmptyErrorView emptyErrorView = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorView == null) {
        break missingId;
      }
      // Reached only when both views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityRedPacketHistoryBinding((FrameLayout) rootView, recyclerView, emptyErrorView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
