/*
 * Holds typed references to the search field and list of fragment_country_select under a
 * SlideLayout root. inflate always goes through bind. bind looks for the search field first and
 * then the list, and throws with the resource name of whichever id was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.widget.SlideLayout;
import com.lanlatix.weparty.account.R;

/**
 * Binding for layout fragment_country_select: the sliding sheet, its search field and the country list.
 */
public final class CountrySelectBinding implements ViewBinding {
  @NonNull
  public final SlideLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public, so callers can also build an instance directly and skip the lookups in bind.
   */
  public CountrySelectBinding(@NonNull SlideLayout rootView, @NonNull EditText searchEdit,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SlideLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. The parent, if any, only supplies
    // layout params before the manual addView.
    View root = inflater.inflate(R.layout.fragment_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the error after the nested ifs names the last id
    // tried. With search_edit present and recycler_view absent, it reports recycler_view.
    int id = R.id.search_edit;
    EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
    if (searchEdit != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        // The cast throws ClassCastException unless the root is a SlideLayout.
        return new CountrySelectBinding((SlideLayout) rootView, searchEdit, recyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
