/*
 * Inflates or wraps a chat row layout made of a member info view and a text view under a
 * LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.weparty.room.chat.view.ChatMemberInfoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout reward_message: a newcomer gift a user received, in the room chat. */
public final class RewardMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView memberView;

  @NonNull
  public final TextView tvContent;

  private RewardMessageBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView memberView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.memberView = memberView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here. Attach is left false so the inflater returns the
   * row root, and attachToParent true needs a non-null parent.
   */
  @NonNull
  public static RewardMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardMessageBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, so the second search happens even when the first fails.
    ChatMemberInfoView memberView = ViewBindings.findChildViewById(rootView, R.id.member_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    // A single combined check: the message names the layout but not which of member_view or
    // tv_content was absent.
    if (memberView == null || tvContent == null) {
      throw new NullPointerException("Missing required view in reward_message");
    }
    // The cast requires a LinearLayout root.
    return new RewardMessageBinding((LinearLayout) rootView, memberView, tvContent);
  }
}
