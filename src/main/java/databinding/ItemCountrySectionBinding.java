/*
 * Wraps an inflated item_country_section row so callers get its FrameLayout root and title
 * TextView as typed fields. inflate builds the view tree and hands it to bind, which resolves the
 * title child and throws if it is absent; bind can also be called on a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout item_country_section: its root and the views the code looks up by id.
 */
public final class ItemCountrySectionBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  private ItemCountrySectionBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountrySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountrySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // adding happens below only when asked, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_country_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountrySectionBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view in item_country_section");
    }
    return new ItemCountrySectionBinding((android.widget.FrameLayout) rootView, tvTitle);
  }
}
