/*
 * Binds fragment_id_store, a ScrollView with two included sections that each get their own
 * binding: MyGoodIdBinding from the storebinding package and LayoutIdCustomizeBinding. bind finds
 * both included roots as plain Views and checks them. Only then does it bind each one, so the
 * nested bindings receive views known to exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import storebinding.MyGoodIdBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout fragment_id_store: the user's own custom ID and the ID search.
 */
public final class FragmentIdStoreBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Nested binding for the included layout_my_good_id section; its views are reached through this
   * object, not searched for again.
   */
  @NonNull
  public final MyGoodIdBinding layoutMyGoodId;

  @NonNull
  public final LayoutIdCustomizeBinding layoutIdCustomize;

  private FragmentIdStoreBinding(@NonNull ScrollView rootView, @NonNull MyGoodIdBinding layoutMyGoodId, @NonNull LayoutIdCustomizeBinding layoutIdCustomize) {
    this.rootView = rootView;
    this.layoutMyGoodId = layoutMyGoodId;
    this.layoutIdCustomize = layoutIdCustomize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_id_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdStoreBinding bind(@NonNull View rootView) {
    View layoutMyGoodIdView = ViewBindings.findChildViewById(rootView, R.id.layout_my_good_id);
    View layoutIdCustomizeView = ViewBindings.findChildViewById(rootView, R.id.layout_id_customize);
    // Both included roots are checked together before either nested bind runs.
    if (layoutMyGoodIdView == null || layoutIdCustomizeView == null) {
      throw new NullPointerException("Missing required view in fragment_id_store");
    }
    // Each nested bind receives the include's root view, not the ScrollView.
    MyGoodIdBinding layoutMyGoodId = MyGoodIdBinding.bind(layoutMyGoodIdView);
    LayoutIdCustomizeBinding layoutIdCustomize = LayoutIdCustomizeBinding.bind(layoutIdCustomizeView);
    return new FragmentIdStoreBinding((ScrollView) rootView, layoutMyGoodId, layoutIdCustomize);
  }
}
