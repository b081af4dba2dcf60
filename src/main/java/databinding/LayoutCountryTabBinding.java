/*
 * Binds layout_country_tab, whose root is a single TextView. bind does no lookup: it casts the
 * root and stores it as both rootView and tvName, so getRoot and tvName return the same view.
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

/** Binding for layout layout_country_tab: a country tab's name. */
public final class LayoutCountryTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private LayoutCountryTabBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView only when asked; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.layout_country_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryTabBinding bind(@NonNull View rootView) {
    // The same object is passed twice, so setting text on tvName changes the root. A root that is
    // not a TextView throws ClassCastException, and there is no missing-id check.
    return new LayoutCountryTabBinding((TextView) rootView, (TextView) rootView);
  }
}
