/*
 * Gives typed access to the fragment_couple layout, whose root is itself a RecyclerView, so
 * rootView and recyclerView refer to one object. inflate inflates detached, adds the root to the
 * parent when asked, and passes it to bind, which only casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_couple: the couple page's grid is the root view.
 */
public final class FragmentCoupleBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCoupleBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    this.recyclerView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards lets bind receive the layout root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_couple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoupleBinding bind(@NonNull View rootView) {
    return new FragmentCoupleBinding((RecyclerView) rootView);
  }
}
