/*
 * Gives typed access to the views of the fragment_room_play_center_panel layout: inflate builds
 * the view tree and hands it to bind, which looks up the single RecyclerView by id and wraps it
 * with the LinearLayout root in an immutable holder. A required view that cannot be found stops
 * binding with a NullPointerException naming its resource id.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout fragment_room_play_center_panel.
 */
public final class FragmentRoomPlayCenterPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  private FragmentRoomPlayCenterPanelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPlayCenterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPlayCenterPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a given parent supply layout parameters for
    // the root, while adding it to the parent stays a separate step below.
    View root = inflater.inflate(R.layout.fragment_room_play_center_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPlayCenterPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the throw with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }
      return new FragmentRoomPlayCenterPanelBinding((LinearLayout) rootView, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
