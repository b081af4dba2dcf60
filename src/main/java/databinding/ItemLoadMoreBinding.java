/*
 * Holds the load-more footer layout item_load_more: a FrameLayout root and its one TextView. bind
 * finds that text child and throws if it is absent; the one-argument inflate uses no parent.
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
 * Typed holder for layout item_load_more: its root and the views the code looks up by id.
 */
public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView text;

  private ItemLoadMoreBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // Found by searching beneath the root; a text id set on the root itself would not match.
    android.widget.TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      throw new NullPointerException("Missing required view in item_load_more");
    }
    // Needs a FrameLayout root, otherwise ClassCastException.
    return new ItemLoadMoreBinding((android.widget.FrameLayout) rootView, text);
  }
}
