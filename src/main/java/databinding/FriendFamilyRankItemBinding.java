/*
 * Inflates or wraps friend_family_rank_item and holds five child views beside a LinearLayout root:
 * a NetworkImageView, three TextViews and a RecyclerView. Either inflate overload passes the new
 * view to bind. bind searches all five ids first and then throws one NullPointerException naming
 * the layout if any was not found. The fields are final and set only by the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout friend_family_rank_item. */
public final class FriendFamilyRankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NetworkImageView coverIv;
  @NonNull
  public final TextView nameTv;
  @NonNull
  public final TextView friendNumTv;
  @NonNull
  public final TextView followedTv;
  @NonNull
  public final RecyclerView usersRv;

  /**
   * Only bind calls this, after its null check, so every field is non-null for the life of the
   * instance.
   */
  private FriendFamilyRankItemBinding(LinearLayout rootView, NetworkImageView coverIv, TextView nameTv, TextView friendNumTv, TextView followedTv, RecyclerView usersRv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.nameTv = nameTv;
    this.friendNumTv = friendNumTv;
    this.followedTv = followedTv;
    this.usersRv = usersRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendFamilyRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the item root; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.friend_family_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendFamilyRankItemBinding bind(@NonNull View rootView) {
    // All five searches run before any check, and the message names only the layout, so a missing
    // cover_iv and a missing users_rv produce the same text.
    NetworkImageView coverIv = ViewBindings.findChildViewById(rootView, R.id.cover_iv);
    TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
    TextView friendNumTv = ViewBindings.findChildViewById(rootView, R.id.friend_num_tv);
    TextView followedTv = ViewBindings.findChildViewById(rootView, R.id.followed_tv);
    RecyclerView usersRv = ViewBindings.findChildViewById(rootView, R.id.users_rv);
    if (coverIv == null || nameTv == null || friendNumTv == null || followedTv == null || usersRv == null) {
      throw new NullPointerException("Missing required view in friend_family_rank_item");
    }
    // The passed root must be a LinearLayout, or the cast throws ClassCastException.
    return new FriendFamilyRankItemBinding((LinearLayout) rootView, coverIv, nameTv, friendNumTv, followedTv, usersRv);
  }
}
