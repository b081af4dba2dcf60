/*
 * Wraps the fragment_room_notice_edit layout, a LinearLayout root with an EditText and a TextView.
 * The short inflate defaults to no parent. The long one inflates, adds the result to parent if
 * asked, and calls bind, which locates both children and builds the holder.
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

/** Binding for layout fragment_room_notice_edit. */
public final class FragmentRoomNoticeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText noticeEdit;

  @NonNull
  public final TextView saveButton;

  private FragmentRoomNoticeEditBinding(@NonNull LinearLayout rootView, @NonNull EditText noticeEdit, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.noticeEdit = noticeEdit;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns on every call the same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentRoomNoticeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomNoticeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_notice_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomNoticeEditBinding bind(@NonNull View rootView) {
    int id;
    // notice_edit is checked before save_button, so when both are absent only notice_edit is
    // reported.
    missingId: {
      id = R.id.notice_edit;
      EditText noticeEdit = ViewBindings.findChildViewById(rootView, id);
      if (noticeEdit == null) {
        break missingId;
      }
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // Reached only when both lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new FragmentRoomNoticeEditBinding((LinearLayout) rootView, noticeEdit, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
