/*
 * Binds the header panel layout: a FrameLayout root holding a FragmentContainerView and an
 * AutoRollRecycleView. The one-argument inflate makes a detached tree, and the three-argument one
 * can also attach it. Both end in bind, which resolves the two children in order and stops at the
 * first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.recycleview.AutoRollRecycleView;

/** Binding for layout header_panel_view. */
public final class HeaderPanelView implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContent;

  @NonNull
  public final AutoRollRecycleView recyclerView;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private HeaderPanelView(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fcvContent, @NonNull AutoRollRecycleView recyclerView) {
    this.rootView = rootView;
    this.fcvContent = fcvContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPanelView inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPanelView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent give layout params without attaching. When
    // attaching is asked for, parent must be non-null.
    View root = inflater.inflate(R.layout.header_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPanelView bind(@NonNull View rootView) {
    // id holds the id currently being looked up; a failed lookup breaks out of the block with id
    // still set to that value.
    int id;
    missingId: {
      id = R.id.fcv_content;
      FragmentContainerView fcvContent = ViewBindings.findChildViewById(rootView, id);
      if (fcvContent == null) {
        break missingId;
      }
      // Reached only when fcv_content was found. If recycler_view is then missing, id is
      // R.id.recycler_view at the break, so the message names that view.
      id = R.id.recycler_view;
      AutoRollRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new HeaderPanelView((FrameLayout) rootView, fcvContent, recyclerView);
    }
    // Converts the numeric id into its full resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
