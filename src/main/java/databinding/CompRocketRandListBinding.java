/*
 * Wraps an inflated comp_rocket_rand_list tree in a typed object with one child binding for each
 * of the rows v_top_1, v_top_2 and v_top_3. Both inflate overloads end in bind. bind looks up each
 * row under the root and builds the holder, or throws an exception that names the first row it
 * could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout comp_rocket_rand_list.
 */
public final class CompRocketRandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemRocketTopBinding vTop2;

  @NonNull
  public final ItemRocketTopBinding vTop1;

  @NonNull
  public final ItemRocketTopBinding vTop3;

  /**
   * Private, so instances come only from bind, after all three rows have been found.
   */
  private CompRocketRandListBinding(@NonNull LinearLayout rootView, @NonNull ItemRocketTopBinding vTop2, @NonNull ItemRocketTopBinding vTop1, @NonNull ItemRocketTopBinding vTop3) {
    this.rootView = rootView;
    this.vTop2 = vTop2;
    this.vTop1 = vTop1;
    this.vTop3 = vTop3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompRocketRandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompRocketRandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. The parent still supplies
    // layout params, and the call returns the layout's own root rather than the parent, which bind
    // needs. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.comp_rocket_rand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompRocketRandListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path while id still holds the id that
    // failed. Lookups run in the order v_top_2, v_top_1, v_top_3, so if the first two exist and
    // v_top_3 does not, the message names v_top_3.
    missingId: {
      id = R.id.v_top_2;
      View vTop2 = ViewBindings.findChildViewById(rootView, id);
      if (vTop2 == null) {
        break missingId;
      }
      // Each row is wrapped in its own binding before the next lookup, so an error raised inside
      // that bind surfaces before the later rows are searched.
      ItemRocketTopBinding binding_vTop2 = ItemRocketTopBinding.bind(vTop2);
      id = R.id.v_top_1;
      View vTop1 = ViewBindings.findChildViewById(rootView, id);
      if (vTop1 == null) {
        break missingId;
      }
      ItemRocketTopBinding binding_vTop1 = ItemRocketTopBinding.bind(vTop1);
      id = R.id.v_top_3;
      View vTop3 = ViewBindings.findChildViewById(rootView, id);
      if (vTop3 == null) {
        break missingId;
      }
      ItemRocketTopBinding binding_vTop3 = ItemRocketTopBinding.bind(vTop3);
      return new CompRocketRandListBinding((LinearLayout) rootView, binding_vTop2, binding_vTop1, binding_vTop3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
