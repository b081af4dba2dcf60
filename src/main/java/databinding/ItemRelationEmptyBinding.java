/*
 * Wraps the item_relation_empty layout, keeping its FrameLayout root and one text view. inflate
 * builds the layout and hands the root to bind, which throws if empty_text is not found below it.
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
 * Binding for layout item_relation_empty: the text of an empty or failed fans or follow list.
 */
public final class ItemRelationEmptyBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView emptyText;

  private ItemRelationEmptyBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relation_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationEmptyBinding bind(@NonNull View rootView) {
    // A null result means no descendant carries the empty_text id, and the check below turns that
    // into a NullPointerException.
    android.widget.TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
    if (emptyText == null) {
      throw new NullPointerException("Missing required view in item_relation_empty");
    }
    // The root must be a FrameLayout, or the cast fails.
    return new ItemRelationEmptyBinding((android.widget.FrameLayout) rootView, emptyText);
  }
}
