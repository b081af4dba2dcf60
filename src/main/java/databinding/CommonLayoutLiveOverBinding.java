/*
 * Binds the common_layout_live_over layout's six child views into final fields. Inflation and
 * binding are split, so bind also works on a tree inflated elsewhere. bind checks each ID in turn
 * and stops at the first missing one, throwing a NullPointerException that names it. The
 * constructor is private, so every binding comes through bind and holds all six views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout common_layout_live_over. */
public final class CommonLayoutLiveOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvService;

  /**
   * btnFollow is a FrameLayout bound separately from tvFollow, so the layout must give both their
   * own IDs.
   */
  @NonNull
  public final FrameLayout btnFollow;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvCount;

  private CommonLayoutLiveOverBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvService, @NonNull FrameLayout btnFollow, @NonNull TextView tvFollow, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivAvatar = ivAvatar;
    this.tvService = tvService;
    this.btnFollow = btnFollow;
    this.tvFollow = tvFollow;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLiveOverBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutLiveOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root; a true attachToParent needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.common_layout_live_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLiveOverBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged by a break, so the message names the first
    // missing view; with ivBack present but no iv_avatar, the error names iv_avatar.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }
      // The follow frame must be a FrameLayout; a view of another type under this ID fails with a
      // ClassCastException rather than the missing-view error.
      id = R.id.btn_follow;
      FrameLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }
      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new CommonLayoutLiveOverBinding((LinearLayout) rootView, ivBack, ivAvatar, tvService, btnFollow, tvFollow, tvCount);
    }
    // getResourceName turns the stored ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
