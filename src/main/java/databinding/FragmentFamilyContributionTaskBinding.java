/*
 * Exposes content_fl, a FrameLayout nested inside the FrameLayout root of
 * fragment_family_contribution_task. Inflation goes through the three-argument inflate, which
 * detaches, optionally attaches, and calls bind to look the child up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_family_contribution_task. */
public final class FragmentFamilyContributionTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /**
   * Distinct from rootView: bind finds it among the root's descendants, so it is never the root
   * itself.
   */
  @NonNull
  public final FrameLayout contentFl;

  private FragmentFamilyContributionTaskBinding(FrameLayout rootView, FrameLayout contentFl) {
    this.rootView = rootView;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyContributionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyContributionTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the value passed to bind is the layout root. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_family_contribution_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyContributionTaskBinding bind(@NonNull View rootView) {
    FrameLayout contentFl = ViewBindings.findChildViewById(rootView, R.id.content_fl);
    // Without content_fl the binding is not created and a NullPointerException is thrown.
    if (contentFl == null) {
      throw new NullPointerException("Missing required view in fragment_family_contribution_task");
    }
    return new FragmentFamilyContributionTaskBinding((FrameLayout) rootView, contentFl);
  }
}
