/*
 * Binds the layout_zalvovo_quick_text_bubble_top tree so its one text view can be used without
 * lookups. inflate creates the tree without attaching, adds it to parent if asked, then calls
 * bind, which fails unless tv_text exists below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

public final class QuickTextBubbleTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GameTextView tvText;

  public QuickTextBubbleTopBinding(@NonNull ConstraintLayout root, @NonNull GameTextView tvText) {
    this.root = root;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickTextBubbleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_top, parent, false);
    // Requires a non-null parent when true; the view is added as the parent's last child, keeping
    // the layout parameters produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextBubbleTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_text;
      // Only descendants are searched, so the root's own id never satisfies this lookup.
      GameTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast fixes the root type to ConstraintLayout, matching getRoot.
      return new QuickTextBubbleTopBinding((ConstraintLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
