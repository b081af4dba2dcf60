/*
 * Gives typed access to a tab item's icon view, its space and its dot view inside a
 * ConstraintLayout root. Callers pass an already-inflated root to bind. bind looks up the three
 * ids in order and builds the binding only when all three are found; the first missing id is
 * reported in an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.widget.skin.SkinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkinView ivTabIcon;

  @NonNull
  public final Space space;

  @NonNull
  public final DotView tabDotView;

  public TabItemBinding(@NonNull ConstraintLayout rootView, @NonNull SkinView ivTabIcon,
      @NonNull Space space, @NonNull DotView tabDotView) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.space = space;
    this.tabDotView = tabDotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break lands on the error path with the failing id:
    // iv_tab_icon first, then space, then tab_dot_view. If space is absent, tab_dot_view is never
    // searched.
    missingId: {
      id = R.id.iv_tab_icon;
      SkinView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tab_dot_view;
      DotView tabDotView = ViewBindings.findChildViewById(rootView, id);
      if (tabDotView == null) {
        break missingId;
      }

      // The three children are known non-null here, but the root type is only checked by this
      // cast, which throws for anything other than a ConstraintLayout.
      return new TabItemBinding((ConstraintLayout) rootView, ivTabIcon, space, tabDotView);
    }
    // Produces an exception whose message is the fixed prefix plus the full resource name, for
    // example a name ending in "id/tab_dot_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
