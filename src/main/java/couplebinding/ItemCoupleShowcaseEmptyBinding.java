/*
 * Wraps item_couple_showcase_empty, whose root is itself the TextView, so bind does no lookup and
 * has no missing-view check.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

/**
 * Binding for layout item_couple_showcase_empty: the empty showcase's text is the root view.
 */
public final class ItemCoupleShowcaseEmptyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvEmpty;

  private ItemCoupleShowcaseEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    // tvEmpty and rootView are the same TextView; setting text through either changes the one
    // view.
    this.tvEmpty = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoupleShowcaseEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_couple_showcase_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoupleShowcaseEmptyBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root that is not a TextView throws ClassCastException.
    return new ItemCoupleShowcaseEmptyBinding((TextView) rootView);
  }
}
