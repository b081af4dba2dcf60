/*
 * Holds the views of the fragment_room_name_edit layout: a LinearLayout root, an EditText and a
 * TextView. inflate creates the tree and passes it to bind, which finds both children by ID and
 * returns a holder with them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_room_name_edit. */
public final class FragmentRoomNameEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView btnConfirm;

  private FragmentRoomNameEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etName = etName;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated view itself because attachToRoot is false, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_room_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomNameEditBinding bind(@NonNull View rootView) {
    int id;
    // The EditText is searched first, so if both views are missing the exception names et_name.
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      // Declared as TextView, so any TextView subclass, a Button included, satisfies this lookup.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      return new FragmentRoomNameEditBinding((LinearLayout) rootView, etName, btnConfirm);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
