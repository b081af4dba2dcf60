/*
 * Binds fragment_room_detail_info, including a nested layout reached through its own
 * RoomInfoBinding. inflate creates the tree and hands the root to bind. bind finds
 * layout_room_info and wraps it with RoomInfoBinding.bind, then resolves six more ids in order and
 * builds the holder, or throws naming the first absent id. The nested binding is created before
 * the remaining lookups, so any exception it raises leaves this method before those ids are
 * checked.
 */
package databinding;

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
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.family.view.FamilyLogoView;

/** Binding for layout fragment_room_detail_info. */
public final class FragmentRoomDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a whole binding rather than a view, so callers reach the included layout's children
   * through it instead of through fields of this class.
   */
  @NonNull
  public final RoomInfoBinding layoutRoomInfo;

  /**
   * Typed as FamilyLogoView so callers can use that class directly without a cast.
   */
  @NonNull
  public final FamilyLogoView familyLogoView;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvMembers;

  private FragmentRoomDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull RoomInfoBinding layoutRoomInfo, @NonNull FamilyLogoView familyLogoView, @NonNull TextView tvOnlineCount, @NonNull ImageView ivReport, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull RecyclerView rvMembers) {
    this.rootView = rootView;
    this.layoutRoomInfo = layoutRoomInfo;
    this.familyLogoView = familyLogoView;
    this.tvOnlineCount = tvOnlineCount;
    this.ivReport = ivReport;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.rvMembers = rvMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_room_info;
      // Looked up as a plain View because it is passed on to RoomInfoBinding.bind, which wraps it
      // instead of this class keeping it as a view.
      View layoutRoomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomInfoView == null) {
        break missingId;
      }
      // Runs before family_logo_view is searched; an exception thrown inside RoomInfoBinding.bind
      // propagates as it is, without passing through the missing-id message below.
      RoomInfoBinding layoutRoomInfo = RoomInfoBinding.bind(layoutRoomInfoView);
      id = R.id.family_logo_view;
      FamilyLogoView familyLogoView = ViewBindings.findChildViewById(rootView, id);
      if (familyLogoView == null) {
        break missingId;
      }
      id = R.id.tv_online_count;
      TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineCount == null) {
        break missingId;
      }
      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }
      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }
      return new FragmentRoomDetailInfoBinding((LinearLayout) rootView, layoutRoomInfo, familyLogoView, tvOnlineCount, ivReport, etSearch, ivClear, rvMembers);
    }
    // id is not reassigned during RoomInfoBinding.bind, so a report naming layout_room_info means
    // that view itself was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
