/*
 * Gives typed access to the single GameTextView of the layout_zalvovo_quick_text_bubble_right
 * tree. inflate builds the tree detached, attaches it when asked and delegates to bind, which
 * requires tv_text below a ConstraintLayout root.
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

public final class QuickTextBubbleRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GameTextView tvText;

  public QuickTextBubbleRightBinding(@NonNull ConstraintLayout root,
      @NonNull GameTextView tvText) {
    this.root = root;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickTextBubbleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately so that the
    // inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextBubbleRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_text;
      // A view with id tv_text but of another class fails this assignment with ClassCastException
      // rather than the missing-view error.
      GameTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new QuickTextBubbleRightBinding((ConstraintLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name of tv_text, the only id this bind
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
