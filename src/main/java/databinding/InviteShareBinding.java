/*
 * Binds the big_support_invite_share layout: a ConstraintLayout root with an ImageView and a
 * RecyclerView for share channels. inflate builds the tree and calls bind. bind finds the image
 * first and then the list, stopping at the first id it cannot find and naming it in the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout big_support_invite_share.
 */
public final class InviteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cImageView;

  @NonNull
  public final RecyclerView shareChannelRv;

  /**
   * The constructor is private; bind is the only way to get an instance.
   */
  private InviteShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cImageView, @NonNull RecyclerView shareChannelRv) {
    this.rootView = rootView;
    this.cImageView = cImageView;
    this.shareChannelRv = shareChannelRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached tree; a caller adds getRoot to a parent itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives layout params during inflation. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.big_support_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c_image_view;
      ImageView cImageView = ViewBindings.findChildViewById(rootView, id);
      if (cImageView == null) {
        break missingId;
      }
      // Reached only when c_image_view exists. A missing share_channel_rv leaves id at
      // R.id.share_channel_rv for the message.
      id = R.id.share_channel_rv;
      RecyclerView shareChannelRv = ViewBindings.findChildViewById(rootView, id);
      if (shareChannelRv == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for the cast to succeed.
      return new InviteShareBinding((ConstraintLayout) rootView, cImageView, shareChannelRv);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
