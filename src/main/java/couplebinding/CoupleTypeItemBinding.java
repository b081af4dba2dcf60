/*
 * Holds the couple_type_item row: a LinearLayout root with a TextView for the type name and an
 * ImageView for the selection mark. bind finds tv_type, then iv_select, and throws a
 * NullPointerException naming the first one absent; otherwise it returns a binding that holds
 * both.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout couple_type_item: one option of the invite type dialog: its name and selection mark.
 */
public final class CoupleTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ImageView ivSelect;

  private CoupleTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupleTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the row's own root; when attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.couple_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleTypeItemBinding bind(@NonNull View rootView) {
    // The last id tried; on a break it names the missing view, e.g. iv_select when tv_type was
    // found but iv_select was not.
    int id;
    missingId: {
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }
      // Reached only when both lookups succeeded; the root must be a LinearLayout for the cast to
      // hold.
      return new CoupleTypeItemBinding((LinearLayout) rootView, tvType, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
