/*
 * Binds the item_common_bottom_switch layout to a title TextView and a SwitchButton. inflate
 * creates the view tree detached, attaches it to the parent when asked, and hands the root to
 * bind. bind resolves both children by id in a fixed order and fails fast, with an exception
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonBottomSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SwitchButton switchBtn;

  public CommonBottomSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull SwitchButton switchBtn) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attaching is done manually below. A true
    // attachToParent therefore needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_common_bottom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: any failed lookup breaks to the error path with id
    // still set to the id that failed. item_title is checked first, so if both children are absent
    // only item_title is reported.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // This cast succeeds only when the root of the inflated or supplied view is a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new CommonBottomSwitchBinding((ConstraintLayout) rootView, itemTitle, switchBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // its own exception if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
