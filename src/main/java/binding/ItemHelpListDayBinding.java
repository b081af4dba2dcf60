/*
 * Binds a row layout that holds one TextView with id day under a LinearLayout root. inflate builds
 * the row, and bind either wraps it or throws naming the missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout item_help_list_day: its root and the views the code looks up by id.
 */
public final class ItemHelpListDayBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView day;

  private ItemHelpListDayBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpListDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpListDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next
    // step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_list_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpListDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day;
      android.widget.TextView day = ViewBindings.findChildViewById(rootView, id);
      // With no day view, the block is left and the NullPointerException below names R.id.day by
      // its resource name.
      if (day == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ItemHelpListDayBinding((android.widget.LinearLayout) rootView, day);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
