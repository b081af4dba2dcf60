/*
 * Binds item_family_operate, whose root is itself a TextView, so the binding holds no child fields
 * and getRoot returns that text view directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_family_operate: one family operation row (its text).
 */
public final class ItemFamilyOperateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFamilyOperateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; if attachToParent is true the view is added afterwards, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_family_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyOperateBinding bind(@NonNull View rootView) {
    // No id lookup is needed; bind only casts, and throws ClassCastException if the given view is
    // not a TextView.
    return new ItemFamilyOperateBinding((TextView) rootView);
  }
}
