/*
 * Inflates or wraps fragment_country_room_list, whose root is itself a SmartRefreshLayout holding
 * a RecyclerView with the ID rv_room_list. bind looks up only the list. The root serves as both
 * rootView and refreshLayout, so those two fields refer to the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for layout fragment_country_room_list: one country's rooms, pull to refresh. */
public final class FragmentCountryRoomListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRoomList;

  private FragmentCountryRoomListBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRoomList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_country_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the RecyclerView is searched for. findChildViewById never matches the view it is
      // called on, so the root SmartRefreshLayout comes from the argument instead of an ID lookup.
      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }
      // Both casts are on the same root, so a root of any other type throws ClassCastException
      // before a binding is made.
      return new FragmentCountryRoomListBinding((SmartRefreshLayout) rootView, (SmartRefreshLayout) rootView, rvRoomList);
    }
    // Reached only when rv_room_list is absent under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
