/*
 * Binds fragment_new_comer_package: an image view, a RecyclerView and a text view under a
 * LinearLayout root. inflate inflates the resource and passes its root to bind. bind resolves
 * close_button, recycler_view and go_button in that order and returns the holder, or throws with
 * the name of the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_new_comer_package. */
public final class FragmentNewComerPackageBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts to that type, so the inflated root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView goButton;

  private FragmentNewComerPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull TextView goButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.goButton = goButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewComerPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build params from and are
    // ignored until the view is added with params elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewComerPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_comer_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewComerPackageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a failing lookup leaves its own id for the message; for
    // example, a layout missing go_button reports go_button though the two earlier views were
    // found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.go_button;
      TextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }
      return new FragmentNewComerPackageBinding((LinearLayout) rootView, closeButton, recyclerView, goButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
