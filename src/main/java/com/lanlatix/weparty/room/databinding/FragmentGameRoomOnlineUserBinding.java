/*
 * Inflates fragment_game_room_online_user and binds five required child views, among them an
 * EditText and a RecyclerView, to final fields. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and passes its root to bind. bind checks each view
 * in order and constructs the binding only if none is missing; otherwise it throws.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/** Binding for layout fragment_game_room_online_user. */
public final class FragmentGameRoomOnlineUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as EditText, so the layout must declare an EditText or a subclass at search_input; any
   * other widget type makes bind fail with ClassCastException.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGameRoomOnlineUserBinding(@NonNull LinearLayout rootView, @NonNull TextView memberCount, @NonNull ImageView searchIcon, @NonNull EditText searchInput, @NonNull ImageView clearBtn, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.memberCount = memberCount;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.clearBtn = clearBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomOnlineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the inflated root. When requested, it is
    // added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_room_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run member_count, search_icon, search_input, clear_btn, recycler_view. The first one
    // that returns null ends the block with id pointing at it.
    missingId: {
      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentGameRoomOnlineUserBinding((LinearLayout) rootView, memberCount, searchIcon, searchInput, clearBtn, recyclerView);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
