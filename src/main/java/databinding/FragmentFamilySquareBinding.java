/*
 * Binds fragment_family_square, which holds an RVNestedScrollingLayout and a RecyclerView under a
 * ConstraintLayout root. inflate routes to bind, which checks the views in a fixed order inside a
 * labeled block. At the first missing view, bind reports that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout;

/**
 * Binding for layout fragment_family_square.
 */
public final class FragmentFamilySquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RVNestedScrollingLayout nestedScrollingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFamilySquareBinding(@NonNull ConstraintLayout rootView, @NonNull RVNestedScrollingLayout nestedScrollingLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nestedScrollingLayout = nestedScrollingLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilySquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilySquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilySquareBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each break jumps past the return to the error path; reaching the return means both views
    // were found.
    missingId: {
      id = R.id.nested_scrolling_layout;
      RVNestedScrollingLayout nestedScrollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollingLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentFamilySquareBinding((ConstraintLayout) rootView, nestedScrollingLayout, recyclerView);
    }
    // Example: if nested_scrolling_layout is present but recycler_view is not, id still holds
    // R.id.recycler_view. The message then carries that ID's resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
