/*
 * Binds item_treasure_record: a LinearLayout root with three TextViews, tvTitle, tvUser and
 * tvOtherUser. inflate loads the layout, attaches it if asked and passes the root to bind. bind
 * resolves the three views in order inside a labelled block. On the first missing one it throws
 * with that view's resource name; otherwise it returns a binding whose fields are all non-null.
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
 * Binding for layout item_treasure_record.
 */
public final class ItemTreasureRecordBinding implements ViewBinding {
  /**
   * Kept private; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvOtherUser;

  private ItemTreasureRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvUser, @NonNull TextView tvOtherUser) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.tvOtherUser = tvOtherUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreasureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreasureRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means the root is attached once, and only on
    // request. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_treasure_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreasureRecordBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order tv_title, tv_user, tv_other_user. For example, with tv_user and
    // tv_other_user both absent, the break happens at tv_user and the message names it.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }
      id = R.id.tv_other_user;
      TextView tvOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUser == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new ItemTreasureRecordBinding((LinearLayout) rootView, tvTitle, tvUser, tvOtherUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
