/*
 * Binds the family square's create row: a FrameLayout root with one TextView button. inflate
 * creates the views and calls bind. bind looks the button up by id and, if it is absent, throws
 * with the missing view's resource name.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout item_family_create.
 */
public final class ItemFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView createBtn;

  private ItemFamilyCreateBinding(@NonNull FrameLayout rootView, @NonNull TextView createBtn) {
    this.rootView = rootView;
    this.createBtn = createBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyCreateBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when break leaves the labeled block, it names the
    // missing view.
    int id;
    missingId: {
      id = R.id.create_btn;
      TextView createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }
      // Reached only when the button is found; this return leaves the method and skips the throw
      // below.
      return new ItemFamilyCreateBinding((FrameLayout) rootView, createBtn);
    }
    // getResourceName turns the numeric id into the resource's full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
