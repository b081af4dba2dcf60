/*
 * Exposes the RecyclerView of fragment_family_contribution_list under its FrameLayout root. The
 * short inflate delegates to the three-argument one, which inflates detached, optionally attaches,
 * and hands the root to bind for the single required lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_family_contribution_list. */
public final class FragmentFamilyContributionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFamilyContributionListBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyContributionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller must add getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyContributionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_contribution_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyContributionListBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children rather than the root itself, so the list has
    // to be a descendant of the FrameLayout.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // A missing list aborts binding with a NullPointerException instead of returning a partly
    // filled binding.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_family_contribution_list");
    }
    return new FragmentFamilyContributionListBinding((FrameLayout) rootView, recyclerView);
  }
}
