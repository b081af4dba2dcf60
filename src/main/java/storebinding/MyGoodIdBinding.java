/*
 * Holds the views of the user's own custom-ID card. bind finds the nested card view by id and
 * wraps it in its own LayoutGoodIdCardBinding. The caller reaches the card's inner views through
 * goodId.
 */
package storebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import databinding.LayoutGoodIdCardBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout layout_my_good_id: the card of the user's own custom ID.
 */
public final class MyGoodIdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutGoodIdCardBinding goodId;

  private MyGoodIdBinding(@NonNull FrameLayout rootView, @NonNull LayoutGoodIdCardBinding goodId) {
    this.rootView = rootView;
    this.goodId = goodId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGoodIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_good_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGoodIdBinding bind(@NonNull View rootView) {
    // The card is an included layout, so its root is found by the include's id and then handed to
    // the card's own bind.
    View goodIdView = ViewBindings.findChildViewById(rootView, R.id.good_id);
    if (goodIdView == null) {
      throw new NullPointerException("Missing required view in layout_my_good_id");
    }
    LayoutGoodIdCardBinding goodId = LayoutGoodIdCardBinding.bind(goodIdView);
    // The layout's root must be a FrameLayout, or this cast throws.
    return new MyGoodIdBinding((FrameLayout) rootView, goodId);
  }
}
