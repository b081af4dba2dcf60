/*
 * Binds the big_support_invitation layout, which has a different name from the class: a
 * ConstraintLayout root holding a MarqueeTextView title, a refresh ImageView, a profile
 * ConstraintLayout and a BigSupportProfileView. inflate builds the tree and bind resolves the four
 * children in a fixed order. bind reports only the first one that is missing, by resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;
import com.lanlatix.weparty.operation.invite.view.BigSupportProfileView;

/**
 * Binding for layout big_support_invitation.
 */
public final class InvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final BigSupportProfileView profileCard;

  /**
   * The constructor is private; instances come only from bind, after every field has been checked
   * to be non-null.
   */
  private InvitationBinding(@NonNull ConstraintLayout rootView, @NonNull MarqueeTextView titleText, @NonNull ImageView refreshIcon, @NonNull ConstraintLayout clProfile, @NonNull BigSupportProfileView profileCard) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.refreshIcon = refreshIcon;
    this.clProfile = clProfile;
    this.profileCard = profileCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. Attaching by hand below requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.big_support_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both refresh_icon and profile_card
      // were missing, only refresh_icon would appear in the message.
      id = R.id.title_text;
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }
      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }
      // Like the others, profile_card is searched from the root, so it is found whether or not it
      // sits inside cl_profile.
      id = R.id.profile_card;
      BigSupportProfileView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast to succeed.
      return new InvitationBinding((ConstraintLayout) rootView, titleText, refreshIcon, clProfile, profileCard);
    }
    // id still holds the failing lookup's id here, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
