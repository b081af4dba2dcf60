/*
 * Wraps the root ConstraintLayout of the item_add layout, which has no child views to look up;
 * inflate builds the layout and bind wraps a root that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;

public final class AddItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public AddItemBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static AddItemBinding bind(@NonNull View rootView) {
      // This explicit check fails with a clear message even though the parameter is annotated
      // non-null; no child lookups follow, so any non-null ConstraintLayout root succeeds.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      return new AddItemBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static AddItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false lets parent supply layout params without attaching the view; attaching, if
      // asked for, happens next by hand and needs a non-null parent.
      View root = inflater.inflate(R.layout.item_add, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
