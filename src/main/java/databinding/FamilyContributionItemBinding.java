/*
 * Holds typed references to the family_contribution_item layout's network avatar, name and score
 * text views, and a more icon. Callers get an instance from inflate, which inflates the layout and
 * delegates to bind, or from bind on an existing root. bind resolves all four children before
 * checking any of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_contribution_item. */
public final class FamilyContributionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NetworkImageView avatarIv;
  @NonNull
  public final TextView nameTv;
  @NonNull
  public final TextView scoreTv;
  @NonNull
  public final ImageView moreIv;

  /**
   * Every argument is expected to be non-null; bind only reaches this constructor after checking
   * all four children.
   */
  private FamilyContributionItemBinding(LinearLayout rootView, NetworkImageView avatarIv, TextView nameTv, TextView scoreTv, ImageView moreIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.scoreTv = scoreTv;
    this.moreIv = moreIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyContributionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyContributionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind sees the layout root. addView requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.family_contribution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyContributionItemBinding bind(@NonNull View rootView) {
    NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
    TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
    TextView scoreTv = ViewBindings.findChildViewById(rootView, R.id.score_tv);
    ImageView moreIv = ViewBindings.findChildViewById(rootView, R.id.more_iv);
    // Because there is one combined check, the message does not say which of the four views is
    // absent.
    if (avatarIv == null || nameTv == null || scoreTv == null || moreIv == null) {
      throw new NullPointerException("Missing required view in family_contribution_item");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new FamilyContributionItemBinding((LinearLayout) rootView, avatarIv, nameTv, scoreTv, moreIv);
  }
}
