/*
 * Inflates or wraps gift_item and holds six child views beside a FrameLayout root. Here the lookup
 * happens inside the private constructor through View.findViewById, and bind only calls that
 * constructor. A missing view throws a NullPointerException that names the layout, not the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.lanlatix.frame.commonui.widget.FluidFrameView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/** Binding for layout gift_item: one gift cell of a gift page. */
public final class GiftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final NetworkImageView icon;
  @NonNull
  public final MarqueeTextView name;
  @NonNull
  public final AppCompatTextView price;
  @NonNull
  public final FluidFrameView vFluidFrame;
  @NonNull
  public final NetworkImageView cornerMark;

  /**
   * The cast runs first, so a root that is not a FrameLayout fails with ClassCastException before
   * any search. View.findViewById also matches the root itself, so a root carrying one of these
   * ids would be returned for that field.
   */
  private GiftItemBinding(@NonNull View root) {
    rootView = (FrameLayout) root;
    container = root.findViewById(R.id.container);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    price = root.findViewById(R.id.price);
    vFluidFrame = root.findViewById(R.id.v_fluid_frame);
    cornerMark = root.findViewById(R.id.corner_mark);
    // All six lookups finish before this one check, and the fields are already assigned when it
    // throws.
    if (container == null || icon == null || name == null || price == null || vFluidFrame == null || cornerMark == null) {
      throw new NullPointerException("Missing required view in gift_item");
    }
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; the view is added by hand so bind sees
    // the item root rather than parent.
    View root = inflater.inflate(R.layout.gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemBinding bind(@NonNull View rootView) {
    return new GiftItemBinding(rootView);
  }
}
