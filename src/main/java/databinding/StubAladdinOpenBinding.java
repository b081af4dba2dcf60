/*
 * Holds the root of an inflated stub_aladdin_open tree along with its iv_aladdin image and
 * tv_count text. bind is the only way to build one, so inflating the layout is left to the caller.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout stub_aladdin_open: the opened aladdin lamp and its coins. */
public final class StubAladdinOpenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAladdin;

  @NonNull
  public final TextView tvCount;

  private StubAladdinOpenBinding(@NonNull View rootView, @NonNull ImageView ivAladdin,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivAladdin = ivAladdin;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is kept as a plain View, so no cast can fail here for any root type.
   */
  @NonNull
  public static StubAladdinOpenBinding bind(@NonNull View rootView) {
    // Both lookups run before either result is checked, and the one check below fails if either
    // view is absent, without saying which.
    ImageView ivAladdin = ViewBindings.findChildViewById(rootView, R.id.iv_aladdin);
    TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
    if (ivAladdin == null || tvCount == null) {
      throw new NullPointerException("Missing required view in stub_aladdin_open");
    }
    return new StubAladdinOpenBinding(rootView, ivAladdin, tvCount);
  }
}
