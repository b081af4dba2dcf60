/*
 * Holds references to the gift panel's bottom bar views. No inflate is offered here, so the caller
 * must pass an already inflated tree to bind, which only calls the constructor. The constructor
 * casts the root to LinearLayout, looks up the seven children with plain findViewById, and throws
 * if any of them is absent.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanlatix.weparty.R;

/** Binding for layout bottom_operate_layout: the gift panel's bottom bar (balance, VIP entry, count, send). */
public final class BottomOperateLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final LinearLayout coinsBalance;
  @NonNull
  public final TextView balance;
  @NonNull
  public final TextView vipEntry;
  @NonNull
  public final LinearLayout countLayout;
  @NonNull
  public final TextView count;
  @NonNull
  public final ImageView selectArrow;
  @NonNull
  public final TextView sendBtn;

  private BottomOperateLayoutBinding(@NonNull View root) {
    bottomLayout = (LinearLayout) root;
    // findViewById searches the whole subtree under root, so nested children resolve directly
    // without walking through their parents.
    coinsBalance = root.findViewById(R.id.coins_balance);
    balance = root.findViewById(R.id.balance);
    vipEntry = root.findViewById(R.id.vip_entry);
    countLayout = root.findViewById(R.id.count_layout);
    count = root.findViewById(R.id.count);
    selectArrow = root.findViewById(R.id.select_arrow);
    sendBtn = root.findViewById(R.id.send_btn);
    // All fields are assigned first and checked together; the throw aborts construction, so bind
    // never returns an instance with a null field.
    if (coinsBalance == null || balance == null || vipEntry == null || countLayout == null || count == null
        || selectArrow == null || sendBtn == null) {
      throw new NullPointerException("Missing required view in bottom_operate_layout");
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return bottomLayout;
  }

  @NonNull
  public static BottomOperateLayoutBinding bind(@NonNull View rootView) {
    return new BottomOperateLayoutBinding(rootView);
  }
}
