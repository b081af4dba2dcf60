/*
 * Binds the party_activity_message layout, a LinearLayout with a cover image and a topic text. The
 * single inflate form builds the layout, optionally attaches it and calls bind, which needs both
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout party_activity_message: the room's party activity, in the room chat. */
public final class PartyActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivCover;

  @NonNull
  public final TextView tvTopic;

  private PartyActivityMessageBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivCover, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers always pass a parent, which may be null, and a
   * flag; a true flag needs a non-null parent.
   */
  @NonNull
  public static PartyActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.party_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyActivityMessageBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, so the two views are searched even if the first one is
    // absent.
    NetworkImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
    TextView tvTopic = ViewBindings.findChildViewById(rootView, R.id.tv_topic);
    if (ivCover == null || tvTopic == null) {
      // The message does not say which of the two ids was missing, unlike the per-id messages
      // elsewhere.
      throw new NullPointerException("Missing required view in party_activity_message");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new PartyActivityMessageBinding((LinearLayout) rootView, ivCover, tvTopic);
  }
}
