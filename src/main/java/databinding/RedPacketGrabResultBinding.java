/*
 * Inflates or wraps the grab result layout and exposes its ten id-bearing children: an animation
 * FrameLayout, a LinearLayout container, a close image, a network image, four text views, a
 * divider view, an empty-state frame and a RecyclerView. bind checks them one at a time in a fixed
 * order. At the first missing id it throws a NullPointerException carrying that id's resource
 * name, so no partial binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout red_packet_grab_result.
 */
public final class RedPacketGrabResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final NetworkImageView ivSenderAvatar;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvGrabCoin;

  /**
   * Typed only as View, so any view class under view_grab_line is accepted.
   */
  @NonNull
  public final View viewGrabLine;

  @NonNull
  public final TextView tvGrabDesc;

  @NonNull
  public final FrameLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private RedPacketGrabResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout animView, @NonNull LinearLayout container, @NonNull ImageView btnClose, @NonNull NetworkImageView ivSenderAvatar, @NonNull TextView tvSenderName, @NonNull TextView tvGrabCoin, @NonNull View viewGrabLine, @NonNull TextView tvGrabDesc, @NonNull FrameLayout layoutEmpty, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.animView = animView;
    this.container = container;
    this.btnClose = btnClose;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvSenderName = tvSenderName;
    this.tvGrabCoin = tvGrabCoin;
    this.viewGrabLine = viewGrabLine;
    this.tvGrabDesc = tvGrabDesc;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketGrabResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketGrabResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the inflated ConstraintLayout rather than the
    // parent; addView below attaches it and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.red_packet_grab_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketGrabResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the failed view. For
    // example, if the first nine are found but recycler_view is absent, the message ends with
    // id/recycler_view.
    missingId: {
      id = R.id.anim_view;
      // findChildViewById searches only below the root, so the root's own id is never matched.
      FrameLayout animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.iv_sender_avatar;
      NetworkImageView ivSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderAvatar == null) {
        break missingId;
      }
      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }
      id = R.id.tv_grab_coin;
      TextView tvGrabCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabCoin == null) {
        break missingId;
      }
      id = R.id.view_grab_line;
      View viewGrabLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGrabLine == null) {
        break missingId;
      }
      id = R.id.tv_grab_desc;
      TextView tvGrabDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabDesc == null) {
        break missingId;
      }
      id = R.id.layout_empty;
      FrameLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast requires the layout root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown after all ten lookups succeed.
      return new RedPacketGrabResultBinding((ConstraintLayout) rootView, animView, container, btnClose, ivSenderAvatar, tvSenderName, tvGrabCoin, viewGrabLine, tvGrabDesc, layoutEmpty, recyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
