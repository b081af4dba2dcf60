/*
 * Binds the country room list layout: a LinearLayout root holding a TabLayout, a plain View used
 * as a tab end mask, a country-select ImageView and a ViewPager2. inflate builds the tree and
 * calls bind. bind resolves the four children in a fixed order and throws with the resource name
 * of the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.R;

/** Binding for layout item_country_room_list: the country tabs, the country picker and the pages of the countries' rooms. */
public final class ItemCountryRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabEndMask;

  @NonNull
  public final ImageView ivSelectCountry;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so bind creates every instance after checking each view.
   */
  private ItemCountryRoomListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull View tabEndMask, @NonNull ImageView ivSelectCountry, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabEndMask = tabEndMask;
    this.ivSelectCountry = ivSelectCountry;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached tree, without a parent or parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_country_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being looked up. For example, with tab_layout found but view_pager
      // missing, the break leaves id at R.id.view_pager and the message names it.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // The field is typed as View, so any view class with this id satisfies the lookup.
      id = R.id.tab_end_mask;
      View tabEndMask = ViewBindings.findChildViewById(rootView, id);
      if (tabEndMask == null) {
        break missingId;
      }
      id = R.id.iv_select_country;
      ImageView ivSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCountry == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws.
      return new ItemCountryRoomListBinding((LinearLayout) rootView, tabLayout, tabEndMask, ivSelectCountry, viewPager);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
