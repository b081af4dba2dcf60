/*
 * Gives typed access to the fragment_room_rank layout, whose FrameLayout root holds a
 * SmartRefreshLayout, a RecyclerView, a plain View, a TextView and an ImageView. inflate produces
 * the tree and passes it to bind. bind searches for the five children in order and builds the
 * holder when all are found. Any missing view stops the search and raises an exception naming its
 * ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for layout fragment_room_rank. */
public final class FragmentRoomRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so any view class with this ID satisfies the lookup without a narrower
   * cast.
   */
  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView dateSwitchIcon;

  private FragmentRoomRankBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull View topBackground, @NonNull TextView dateText, @NonNull ImageView dateSwitchIcon) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.topBackground = topBackground;
    this.dateText = dateText;
    this.dateSwitchIcon = dateSwitchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomRankBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; breaking out of the block leaves it set to the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      // recycler_view is searched from the root, not from refreshLayout, so the lookup succeeds
      // wherever it sits beneath the root.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.date_switch_icon;
      ImageView dateSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitchIcon == null) {
        break missingId;
      }
      // The root must be a FrameLayout here; a different root class throws ClassCastException.
      return new FragmentRoomRankBinding((FrameLayout) rootView, refreshLayout, recyclerView, topBackground, dateText, dateSwitchIcon);
    }
    // For example, if date_text is absent, the first three lookups succeed, id holds date_text's
    // value, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
