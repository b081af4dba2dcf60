/*
 * Binds one blacklist row: a LinearLayout root with a name TextView and a delete TextView. Types
 * are written fully qualified. inflate builds the row and passes it to bind, which finds tv_name
 * and then btn_delete and names the first missing one in its exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout item_black_list_user. */
public final class ItemBlackListUserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView btnDelete;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ItemBlackListUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView btnDelete) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackListUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackListUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_black_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackListUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // Reached only when tv_name was found. A missing btn_delete leaves id at R.id.btn_delete for
      // the message.
      id = R.id.btn_delete;
      android.widget.TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new ItemBlackListUserBinding((android.widget.LinearLayout) rootView, tvName, btnDelete);
    }
    // Turns the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
