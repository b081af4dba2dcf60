/*
 * Wraps a layout whose root view is itself the list, so both fields point at the same
 * RecyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout profile_header_list: a list whose root is the RecyclerView the code looks up.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ProfileHeaderBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // Aliases rootView; no child lookup takes place.
    this.recyclerView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent, if any, only provides layout params; it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Only the root's type is checked, not its id, and any non-RecyclerView root raises a
    // NullPointerException whose message names recycler_view.
    if (!(rootView instanceof RecyclerView)) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
    }
    return new ProfileHeaderBinding((RecyclerView) rootView);
  }
}
