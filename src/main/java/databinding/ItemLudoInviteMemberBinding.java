/*
 * Binds an item_ludo_invite_member row: a LinearLayout root with the member's avatar
 * NetworkImageView, name TextView and selection ImageView. This NetworkImageView is the one
 * imported from the fresco package, not the image.view one used by several other bindings here.
 * bind resolves the three children in order and names the first missing one in its exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout item_ludo_invite_member. */
public final class ItemLudoInviteMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectIv;

  private ItemLudoInviteMemberBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatarIv, @NonNull TextView nameTv, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLudoInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLudoInviteMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ludo_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLudoInviteMemberBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so at a break it holds the failing id. Example: avatar_iv
    // found, name_tv missing, so id is R.id.name_tv and select_iv is never searched.
    int id;
    // A break skips the constructor call and goes to the throw after this block.
    missingId: {
      id = R.id.avatar_iv;
      NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }
      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }
      return new ItemLudoInviteMemberBinding((LinearLayout) rootView, avatarIv, nameTv, selectIv);
    }
    // getResourceName gives the id's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
