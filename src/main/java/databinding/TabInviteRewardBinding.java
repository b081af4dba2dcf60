/*
 * Inflates or binds tab_invite_reward: a FrameLayout root with one MarqueeTextView under tv_title.
 * The single-argument inflate passes a null parent and no attaching. Every path goes through bind,
 * which either returns a holder with the title found or throws naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/**
 * Binding for layout tab_invite_reward.
 */
public final class TabInviteRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView tvTitle;

  private TabInviteRewardBinding(@NonNull FrameLayout rootView, @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabInviteRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so the flag controls
    // attaching exactly once. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_invite_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabInviteRewardBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched when the break happens, so the message after the block
    // reports tv_title by its full resource name.
    missingId: {
      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast requires the given root to be a FrameLayout.
      return new TabInviteRewardBinding((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
