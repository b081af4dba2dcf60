/*
 * Gives typed access to an item_level_privilege row: a LinearLayout root and three TextViews for
 * level, name and use. bind checks the children in sequence, so a broken layout is reported by its
 * first missing id only.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_level_privilege.
 */
public final class ItemLevelPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUse;

  private ItemLevelPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLevel, @NonNull TextView tvName, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_level_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelPrivilegeBinding bind(@NonNull View rootView) {
    // Updated before each of the three lookups; its value at a break is the id that failed.
    // Example: tv_level and tv_name present, tv_use absent, so id ends as R.id.tv_use.
    int id;
    // Only the return inside this block leaves without error; every break reaches the throw.
    missingId: {
      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }
      // All three children are non-null here; the cast still requires the root to be a
      // LinearLayout.
      return new ItemLevelPrivilegeBinding((LinearLayout) rootView, tvLevel, tvName, tvUse);
    }
    // The numeric id becomes a readable resource name so the exception points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
