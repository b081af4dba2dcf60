/*
 * Holds typed references to fragment_room_admin_list: three text views, a RecyclerView and an
 * empty/error view under a LinearLayout root. inflate creates the view tree and hands its root to
 * bind. bind resolves the five ids in layout order and builds the holder, or stops at the first
 * absent id and throws with its resource name.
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

/** Binding for layout fragment_room_admin_list. */
public final class FragmentRoomAdminListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdminNumber;

  /**
   * Bound from id vent_admin_remk, as ventNewAdmin is from vent_new_admin; each field name follows
   * its id.
   */
  @NonNull
  public final TextView ventAdminRemk;

  @NonNull
  public final RecyclerView rvAdminList;

  @NonNull
  public final CommonEmptyErrorView emptyView;

  @NonNull
  public final TextView ventNewAdmin;

  /**
   * Private; only bind calls it, after confirming each child argument is non-null, so the public
   * fields never hold null.
   */
  private FragmentRoomAdminListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdminNumber, @NonNull TextView ventAdminRemk, @NonNull RecyclerView rvAdminList, @NonNull CommonEmptyErrorView emptyView, @NonNull TextView ventNewAdmin) {
    this.rootView = rootView;
    this.tvAdminNumber = tvAdminNumber;
    this.ventAdminRemk = ventAdminRemk;
    this.rvAdminList = rvAdminList;
    this.emptyView = emptyView;
    this.ventNewAdmin = ventNewAdmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomAdminListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches, so the returned view is the
    // layout root; attaching follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_room_admin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomAdminListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips the constructor and leaves id at the failing entry, for
    // example rv_admin_list if the list is missing.
    missingId: {
      id = R.id.tv_admin_number;
      TextView tvAdminNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminNumber == null) {
        break missingId;
      }
      id = R.id.vent_admin_remk;
      TextView ventAdminRemk = ViewBindings.findChildViewById(rootView, id);
      if (ventAdminRemk == null) {
        break missingId;
      }
      id = R.id.rv_admin_list;
      RecyclerView rvAdminList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }
      id = R.id.empty_view;
      CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.vent_new_admin;
      TextView ventNewAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ventNewAdmin == null) {
        break missingId;
      }
      return new FragmentRoomAdminListBinding((LinearLayout) rootView, tvAdminNumber, ventAdminRemk, rvAdminList, emptyView, ventNewAdmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
