/*
 * Binds the room_user_req_help layout to typed fields. inflate builds the view tree without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up five
 * required children by id and wraps them with the root. A binding is made only when every child is
 * found, so each public field is non-null for the binding's lifetime. A missing child fails the
 * whole bind with a NullPointerException naming that child's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout room_user_req_help.
 */
public final class UserReqHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final TextView tvWhoNeedHelp;

  private UserReqHelpBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clickArea, @NonNull NetworkImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvScene, @NonNull TextView tvWhoNeedHelp) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvScene = tvScene;
    this.tvWhoNeedHelp = tvWhoNeedHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReqHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReqHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // by the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_user_req_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReqHelpBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, and a failed lookup leaves it set, so the message names the
    // first missing view: with click_area and iv_icon found but tv_desc absent, it names tv_desc.
    int id;
    missingId: {
      id = R.id.click_area;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      NetworkImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }
      id = R.id.tv_who_need_help;
      TextView tvWhoNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoNeedHelp == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new UserReqHelpBinding((FrameLayout) rootView, clickArea, ivIcon, tvDesc, tvScene, tvWhoNeedHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
