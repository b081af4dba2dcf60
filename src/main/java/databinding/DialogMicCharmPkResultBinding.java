/*
 * Wraps the inflated dialog_mic_charm_pk_result tree and keeps references to its close image, its
 * list and its empty-or-error view. Both inflate overloads end in bind, which looks the three
 * children up in order inside a labeled block. The first one not found breaks out, and its id is
 * resolved to a resource name for the exception; otherwise the private constructor stores all
 * three.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.R;

/** Binding for layout dialog_mic_charm_pk_result. */
public final class DialogMicCharmPkResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as CommonEmptyErrorView, so the view behind empty_view must be that class or a subclass
   * for the lookup to be assigned.
   */
  @NonNull
  public final CommonEmptyErrorView emptyView;

  private DialogMicCharmPkResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView, @NonNull RecyclerView recyclerView, @NonNull CommonEmptyErrorView emptyView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMicCharmPkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the new root has no parent layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMicCharmPkResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters during inflation; attaching is done separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mic_charm_pk_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMicCharmPkResultBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded; the cast requires the root element to be a
      // FrameLayout.
      return new DialogMicCharmPkResultBinding((FrameLayout) rootView, closeView, recyclerView, emptyView);
    }
    // getResourceName converts the failed id to its full resource name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
