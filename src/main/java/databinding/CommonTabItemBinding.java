/*
 * Binds the layout_common_tab_item layout, a tab's title and indicator. inflate builds the tree
 * and hands its root to bind, which fetches both children and checks them together before building
 * the binding. The root field is public, so callers can reach it directly as well as through
 * getRoot.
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

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout layout_common_tab_item: a CommonTabLayout tab's title and its indicator bar.
 */
public final class CommonTabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View indicator;

  private CommonTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull View indicator) {
    this.rootView = rootView;
    this.title = title;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the return value the layout root; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.layout_common_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabItemBinding bind(@NonNull View rootView) {
    // indicator is typed as plain View, so any view class satisfies it, while title must be a
    // TextView.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    View indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
    // Both are checked at once, so the message does not say whether title or indicator was absent.
    if (title == null || indicator == null) {
      throw new NullPointerException("Missing required view in layout_common_tab_item");
    }
    // The cast assumes the layout root is a LinearLayout; another root type throws
    // ClassCastException.
    return new CommonTabItemBinding((LinearLayout) rootView, title, indicator);
  }
}
