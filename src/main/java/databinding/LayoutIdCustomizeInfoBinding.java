/*
 * Binds the four TextViews of layout_id_customize_info, taken from the store module's resources,
 * to typed fields. inflate creates the tree and bind finds the views. LayoutIdCustomizeBinding
 * also calls bind directly on the view it finds under id customize_info.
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
 * Binding for layout layout_id_customize_info: a custom ID that can be bought: the ID, its price and months, buy.
 */
public final class LayoutIdCustomizeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView goodIdText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView buyButton;

  private LayoutIdCustomizeInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView goodIdText, @NonNull TextView priceText, @NonNull TextView durationText, @NonNull TextView buyButton) {
    this.rootView = rootView;
    this.goodIdText = goodIdText;
    this.priceText = priceText;
    this.durationText = durationText;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIdCustomizeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true it must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.layout_id_customize_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIdCustomizeInfoBinding bind(@NonNull View rootView) {
    // Each lookup searches only below rootView, so these ids must be on descendants of the root,
    // not on the root itself.
    TextView goodIdText = ViewBindings.findChildViewById(rootView, R.id.good_id_text);
    TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
    TextView durationText = ViewBindings.findChildViewById(rootView, R.id.duration_text);
    TextView buyButton = ViewBindings.findChildViewById(rootView, R.id.buy_button);
    // One combined check means the message names the layout but not which id was absent.
    if (goodIdText == null || priceText == null || durationText == null || buyButton == null) {
      throw new NullPointerException("Missing required view in layout_id_customize_info");
    }
    // When called from LayoutIdCustomizeBinding, this cast also requires the view under
    // customize_info to be a LinearLayout.
    return new LayoutIdCustomizeInfoBinding((LinearLayout) rootView, goodIdText, priceText, durationText, buyButton);
  }
}
