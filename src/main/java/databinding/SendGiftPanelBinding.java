/*
 * Wraps the fragment_send_gift_panel layout, exposing its bottom bar as a nested
 * BottomOperateLayoutBinding. No inflate method is provided, so callers must pass an already
 * inflated view to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_send_gift_panel: the gift panel's place and its bottom bar. */
public final class SendGiftPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomOperateLayoutBinding bottomOperateLayout;

  private SendGiftPanelBinding(@NonNull LinearLayout rootView, @NonNull BottomOperateLayoutBinding bottomOperateLayout) {
    this.rootView = rootView;
    this.bottomOperateLayout = bottomOperateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftPanelBinding bind(@NonNull View rootView) {
    // The nested layout is found as a plain View, because its own binding class performs the typed
    // lookups.
    View bottom = ViewBindings.findChildViewById(rootView, R.id.bottom_operate_layout);
    if (bottom == null) {
      throw new NullPointerException("Missing required view in fragment_send_gift_panel");
    }
    // BottomOperateLayoutBinding.bind runs only after the null check, so its lookups start from a
    // view known to exist.
    return new SendGiftPanelBinding((LinearLayout) rootView, BottomOperateLayoutBinding.bind(bottom));
  }
}
