/*
 * Binds fragment_game_room_admin_list, which holds an admin count label, the admin RecyclerView, a
 * CommonEmptyErrorView and an add button under a LinearLayout root. bind looks the four views up
 * in order inside a labeled block. The first absent view stops the lookups, and its resource name
 * goes into the thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_game_room_admin_list. */
public final class FragmentGameRoomAdminListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdminNum;

  @NonNull
  public final RecyclerView rvAdmins;

  @NonNull
  public final CommonEmptyErrorView emptyView;

  @NonNull
  public final TextView addButton;

  private FragmentGameRoomAdminListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdminNum, @NonNull RecyclerView rvAdmins, @NonNull CommonEmptyErrorView emptyView, @NonNull TextView addButton) {
    this.rootView = rootView;
    this.tvAdminNum = tvAdminNum;
    this.rvAdmins = rvAdmins;
    this.emptyView = emptyView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomAdminListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_room_admin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomAdminListBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can name the view that failed.
    int id;
    missingId: {
      id = R.id.tv_admin_num;
      TextView tvAdminNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminNum == null) {
        // Order matters for the report: if both tv_admin_num and rv_admins were missing, only
        // tv_admin_num would be named, since the block stops at the first failure.
        break missingId;
      }
      id = R.id.rv_admins;
      RecyclerView rvAdmins = ViewBindings.findChildViewById(rootView, id);
      if (rvAdmins == null) {
        break missingId;
      }
      id = R.id.empty_view;
      CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded, so every field of the binding is non-null.
      return new FragmentGameRoomAdminListBinding((LinearLayout) rootView, tvAdminNum, rvAdmins, emptyView, addButton);
    }
    // The integer in id becomes a package:type/entry name here, so the exception text reads like
    // the layout's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
