/*
 * Binds the level_tab_title layout to typed fields for a tab's title text and its selected marker.
 * inflate creates the views and passes the root to bind. bind looks up both ids and builds the
 * binding, or throws naming the id that was absent.
 */
package levelbinding;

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
 * Binding for layout level_tab_title: a level page tab's title and its selected mark.
 */
public final class TabTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so the v_selected id may sit on any kind of view.
   */
  @NonNull
  public final View vSelected;

  private TabTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull View vSelected) {
    this.rootView = rootView;
    this.title = title;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_tab_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing id; id then keeps that id for the message
    // built after the block.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.v_selected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new TabTitleBinding((LinearLayout) rootView, title, vSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
