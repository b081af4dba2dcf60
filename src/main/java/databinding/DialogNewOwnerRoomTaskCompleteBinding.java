/*
 * Wraps the inflated dialog_new_owner_room_task_complete tree and keeps a reference to its go
 * button, the one child it looks up. inflate builds the tree and passes its root to bind, which
 * finds the button by id and throws when it is absent.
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
 * Binding for layout dialog_new_owner_room_task_complete: the title and the go button.
 */
public final class DialogNewOwnerRoomTaskCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnGo;

  private DialogNewOwnerRoomTaskCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGo) {
    this.rootView = rootView;
    this.btnGo = btnGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewOwnerRoomTaskCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only; the attach below is optional and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_new_owner_room_task_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewOwnerRoomTaskCompleteBinding bind(@NonNull View rootView) {
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    // With a single lookup, the message naming the layout is enough to identify the missing view.
    if (btnGo == null) {
      throw new NullPointerException("Missing required view in dialog_new_owner_room_task_complete");
    }
    // The cast requires the layout's root element to be a LinearLayout.
    return new DialogNewOwnerRoomTaskCompleteBinding((LinearLayout) rootView, btnGo);
  }
}
