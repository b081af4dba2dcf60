/*
 * Gives named access to six children of dialog_customize_gift_op: the modify and postpone
 * sections, the price text, the list, and the confirm and close buttons. bind only wraps the given
 * root. The constructor does all six lookups, once, at construction.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

/** Binding for layout dialog_customize_gift_op: the modify price, the renewal options and the buttons. */
public final class DialogCustomizeGiftOpBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final View modifyLayout;
  @NonNull public final TextView priceText;
  @NonNull public final View postponeLayout;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final View confirmButton;
  @NonNull public final View closeButton;

  /**
   * View.findViewById also tests the root itself and returns null for an id not in the tree. Each
   * result is stored as returned, and nothing here throws in that case.
   */
  private DialogCustomizeGiftOpBinding(@NonNull View rootView) {
    this.rootView = rootView;
    modifyLayout = rootView.findViewById(R.id.modify_layout);
    priceText = rootView.findViewById(R.id.price_text);
    postponeLayout = rootView.findViewById(R.id.postpone_layout);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    confirmButton = rootView.findViewById(R.id.confirm_button);
    closeButton = rootView.findViewById(R.id.close_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomizeGiftOpBinding bind(@NonNull View rootView) {
    return new DialogCustomizeGiftOpBinding(rootView);
  }
}
