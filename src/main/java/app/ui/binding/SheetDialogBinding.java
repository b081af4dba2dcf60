/*
 * Maps an already-inflated sheet layout onto six typed fields: the cancel text, a divider, the
 * item container, the scroll view, the title text and the line under the title. The class has no
 * inflate method, so callers supply the root to bind. bind resolves the six ids in a fixed
 * sequence and constructs the binding only when all are present, otherwise it throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SheetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * Bound from the id line1 rather than an id matching its name.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Bound from the id v_title_bottom.
   */
  @NonNull
  public final View titleBottomLine;

  public SheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull View divider, @NonNull LinearLayout llItem,
      @NonNull ScrollView scroll, @NonNull AppCompatTextView tvTitle,
      @NonNull View titleBottomLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.llItem = llItem;
    this.scroll = scroll;
    this.tvTitle = tvTitle;
    this.titleBottomLine = titleBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in this order: btn_cancel, line1, ll_item, scroll, tv_title,
    // v_title_bottom. The first null breaks out with id set to that lookup, so later children are
    // not checked. For example, with ll_item missing, scroll is never searched and the message
    // names ll_item.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.line1;
      // Looked up as a plain View, so any view type carrying the line1 id satisfies this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_bottom;
      View titleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout for this
      // cast.
      return new SheetDialogBinding((ConstraintLayout) rootView, btnCancel, divider, llItem, scroll,
          tvTitle, titleBottomLine);
    }
    // The message carries the full resource name of the failed id, which matches the layout id and
    // not the field name, for example line1 and not divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
