/*
 * Provides typed access to the avatar image and the name and short-id text views of the
 * search_user_info layout. Both inflate overloads produce the tree and call bind. bind looks the
 * three views up one by one and stops at the first one that is missing. The binding holds
 * references only; loading the avatar and filling the texts happen elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout search_user_info: the avatar, name and short id of a user shown in a dialog.
 */
public final class SearchUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShortId;

  private SearchUserInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivAvatar,
      @NonNull TextView tvName, @NonNull TextView tvShortId) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvShortId = tvShortId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false only gives the root proper layout params. Attaching
    // is explicit, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.search_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is avatar, name, short id. The first missing one ends the block with id set
    // to it, e.g. both text views missing reports tv_name.
    missingId: {
      id = R.id.iv_avatar;
      // The generic lookup casts to this NetworkImageView type on assignment; a view of another
      // class under iv_avatar throws ClassCastException.
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_short_id;
      TextView tvShortId = ViewBindings.findChildViewById(rootView, id);
      if (tvShortId == null) {
        break missingId;
      }
      return new SearchUserInfoBinding((LinearLayout) rootView, ivAvatar, tvName, tvShortId);
    }
    // getResourceName resolves the failing id to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
