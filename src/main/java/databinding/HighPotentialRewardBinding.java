/*
 * Binds the high potential reward layout: a FrameLayout root with one content TextView. The layout
 * and id constants come from an R class imported from a different package than in most sibling
 * bindings. inflate builds the tree and bind finds the single child, failing with that id's
 * resource name if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout high_potential_reward.
 */
public final class HighPotentialRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  private HighPotentialRewardBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighPotentialRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighPotentialRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.high_potential_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighPotentialRewardBinding bind(@NonNull View rootView) {
    int id;
    // This is the one-child form of the labeled block: if tv_content is missing, the break leaves
    // id set to R.id.tv_content for the message.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // The layout's root must be a FrameLayout, or this cast throws.
      return new HighPotentialRewardBinding((FrameLayout) rootView, tvContent);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
