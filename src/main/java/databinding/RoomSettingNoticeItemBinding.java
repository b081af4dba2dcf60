/*
 * Gives typed access to the notice title and notice value text views of the
 * room_setting_notice_item layout. The inflate overloads produce the tree and delegate to bind,
 * and bind is the single place where lookups and missing-view errors happen. The resulting object
 * only holds the views and adds no behaviour of its own.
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

/** Binding for layout room_setting_notice_item. */
public final class RoomSettingNoticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomNoticeTitle;

  @NonNull
  public final TextView roomNoticeValue;

  private RoomSettingNoticeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView roomNoticeTitle, @NonNull TextView roomNoticeValue) {
    this.rootView = rootView;
    this.roomNoticeTitle = roomNoticeTitle;
    this.roomNoticeValue = roomNoticeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSettingNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSettingNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. When attachToParent is true the view is
    // added by hand, which throws if parent is null.
    View root = inflater.inflate(R.layout.room_setting_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSettingNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title then value, and the first null jumps to the error path. So
    // when both are missing, only room_notice_title is reported.
    missingId: {
      id = R.id.room_notice_title;
      TextView roomNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomNoticeTitle == null) {
        break missingId;
      }
      id = R.id.room_notice_value;
      TextView roomNoticeValue = ViewBindings.findChildViewById(rootView, id);
      if (roomNoticeValue == null) {
        break missingId;
      }
      return new RoomSettingNoticeItemBinding((LinearLayout) rootView, roomNoticeTitle, roomNoticeValue);
    }
    // getResourceName turns the numeric id into its full resource name for the message, e.g. a
    // missing value view is reported by room_notice_value's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
