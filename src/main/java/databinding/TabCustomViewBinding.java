/*
 * Inflates or binds tab_custom_view, whose FrameLayout root holds one MarqueeTextView found under
 * child_title. Both inflate overloads end in bind, which looks the view up and builds the holder,
 * so every instance carries a non-null title view.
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
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/**
 * Binding for layout tab_custom_view.
 */
public final class TabCustomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView childTitle;

  private TabCustomViewBinding(@NonNull FrameLayout rootView, @NonNull MarqueeTextView childTitle) {
    this.rootView = rootView;
    this.childTitle = childTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view is added at most once, by the addView below. When
    // attachToParent is true, parent must be non-null; when it is false, a given parent is still
    // used for the root's layout params.
    View root = inflater.inflate(R.layout.tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still set. The code after it can
    // then name the exact missing view, here child_title.
    missingId: {
      id = R.id.child_title;
      MarqueeTextView childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }
      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new TabCustomViewBinding((FrameLayout) rootView, childTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
