/*
 * Holds typed references to mic_on_members_selector's list and select-all text. inflate creates
 * the tree and calls bind. bind finds recycler_view, then select_all_btn, and throws with the name
 * of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout mic_on_members_selector. */
public final class MicOnMembersSelectorView implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectAllBtn;

  /**
   * Private: bind is the only way to get an instance, so both fields are non-null.
   */
  private MicOnMembersSelectorView(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView selectAllBtn) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectAllBtn = selectAllBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicOnMembersSelectorView inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicOnMembersSelectorView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the flag below alone decides whether parent gains the root.
    View root = inflater.inflate(R.layout.mic_on_members_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicOnMembersSelectorView bind(@NonNull View rootView) {
    int id;
    // If recycler_view is absent, id stays R.id.recycler_view and select_all_btn is never looked
    // up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.select_all_btn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MicOnMembersSelectorView((LinearLayout) rootView, recyclerView, selectAllBtn);
    }
    // Only reached through a break; getResourceName gives the id's package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
