/*
 * Wraps an already inflated stub_aladdin_close view tree and exposes its iv_aladdin image. The
 * class has no inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout stub_aladdin_close: the closed aladdin lamp. */
public final class StubAladdinCloseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAladdin;

  private StubAladdinCloseBinding(@NonNull View rootView, @NonNull ImageView ivAladdin) {
    this.rootView = rootView;
    this.ivAladdin = ivAladdin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StubAladdinCloseBinding bind(@NonNull View rootView) {
    ImageView ivAladdin = ViewBindings.findChildViewById(rootView, R.id.iv_aladdin);
    // A missing iv_aladdin ends binding with a fixed message that names the layout but not the id.
    if (ivAladdin == null) {
      throw new NullPointerException("Missing required view in stub_aladdin_close");
    }
    return new StubAladdinCloseBinding(rootView, ivAladdin);
  }
}
