/*
 * Holds the five TextViews of layout_good_id_card, taken from the store module's resources, in an
 * immutable holder. inflate creates the tree and bind looks the views up under the root.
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
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout layout_good_id_card: the held custom ID, its expiry, price, months and renew.
 */
public final class LayoutGoodIdCardBinding implements ViewBinding {
  /**
   * The root is public here, so callers can read it directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGoodId;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView btnRenew;

  private LayoutGoodIdCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoodId, @NonNull TextView tvExpire, @NonNull TextView tvPrice, @NonNull TextView tvOriginPrice, @NonNull TextView btnRenew) {
    this.rootView = rootView;
    this.tvGoodId = tvGoodId;
    this.tvExpire = tvExpire;
    this.tvPrice = tvPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.btnRenew = btnRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params; when attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_good_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodIdCardBinding bind(@NonNull View rootView) {
    // All five lookups run before a single null check, so the message names the layout but not
    // which id was absent. A layout missing only tv_price throws the same message as one missing
    // all five.
    TextView tvGoodId = ViewBindings.findChildViewById(rootView, R.id.tv_good_id);
    TextView tvExpire = ViewBindings.findChildViewById(rootView, R.id.tv_expire);
    TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
    TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, R.id.tv_origin_price);
    TextView btnRenew = ViewBindings.findChildViewById(rootView, R.id.btn_renew);
    if (tvGoodId == null || tvExpire == null || tvPrice == null || tvOriginPrice == null || btnRenew == null) {
      throw new NullPointerException("Missing required view in layout_good_id_card");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutGoodIdCardBinding((LinearLayout) rootView, tvGoodId, tvExpire, tvPrice, tvOriginPrice, btnRenew);
  }
}
