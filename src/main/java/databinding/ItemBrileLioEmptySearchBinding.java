/*
 * Binds the item_brile_lio_empty_search layout: a LinearLayout root with one TextView,
 * btn_add_cp_friends. inflate creates the tree and bind finds that single child. If the child is
 * absent, bind throws with the child's resource name.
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
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_brile_lio_empty_search.
 */
public final class ItemBrileLioEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddCpFriends;

  /**
   * The constructor is private; bind is the only way to get an instance.
   */
  private ItemBrileLioEmptySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddCpFriends) {
    this.rootView = rootView;
    this.btnAddCpFriends = btnAddCpFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrileLioEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached tree, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrileLioEmptySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives layout params here; adding to it below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_brile_lio_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrileLioEmptySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the one-child form of the labeled block: a missing view breaks out with id still
      // R.id.btn_add_cp_friends.
      id = R.id.btn_add_cp_friends;
      TextView btnAddCpFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCpFriends == null) {
        break missingId;
      }
      // The root must be a LinearLayout for the cast to succeed.
      return new ItemBrileLioEmptySearchBinding((LinearLayout) rootView, btnAddCpFriends);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

