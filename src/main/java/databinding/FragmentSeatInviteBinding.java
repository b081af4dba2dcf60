/*
 * Inflates or wraps the fragment_seat_invite layout and keeps four of its child views as final
 * fields next to the root: a text field, an image, a refresh container and a list. Both inflate
 * overloads end in bind, and callers can also call bind on a view tree they already have. bind
 * checks the four ids in a fixed order and stops at the first one it cannot find, so an instance
 * is either complete or never created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for layout fragment_seat_invite. */
public final class FragmentSeatInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText seatInviteSearch;

  @NonNull
  public final ImageView seatInviteSearchClear;

  @NonNull
  public final SmartRefreshLayout seatInviteRefresh;

  @NonNull
  public final RecyclerView seatInviteList;

  private FragmentSeatInviteBinding(@NonNull LinearLayout rootView, @NonNull EditText seatInviteSearch, @NonNull ImageView seatInviteSearchClear, @NonNull SmartRefreshLayout seatInviteRefresh, @NonNull RecyclerView seatInviteList) {
    this.rootView = rootView;
    this.seatInviteSearch = seatInviteSearch;
    this.seatInviteSearchClear = seatInviteSearchClear;
    this.seatInviteRefresh = seatInviteRefresh;
    this.seatInviteList = seatInviteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeatInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root for
    // bind to search; parent only supplies layout parameters here. When attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_seat_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatInviteBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so after a break it names the first missing view; with the
    // list absent and the other three present, id is seat_invite_list when control leaves the
    // block.
    missingId: {
      id = R.id.seat_invite_search;
      EditText seatInviteSearch = ViewBindings.findChildViewById(rootView, id);
      if (seatInviteSearch == null) {
        break missingId;
      }
      id = R.id.seat_invite_search_clear;
      ImageView seatInviteSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (seatInviteSearchClear == null) {
        break missingId;
      }
      id = R.id.seat_invite_refresh;
      SmartRefreshLayout seatInviteRefresh = ViewBindings.findChildViewById(rootView, id);
      if (seatInviteRefresh == null) {
        break missingId;
      }
      id = R.id.seat_invite_list;
      RecyclerView seatInviteList = ViewBindings.findChildViewById(rootView, id);
      if (seatInviteList == null) {
        break missingId;
      }
      // The passed root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSeatInviteBinding((LinearLayout) rootView, seatInviteSearch, seatInviteSearchClear, seatInviteRefresh, seatInviteList);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
