/*
 * Holds the medal type tab's two views under a FrameLayout root: a MarqueeTextView for the type
 * and an image for the selected mark. bind looks each one up by ID, tv_medal_type and then
 * iv_selected, and throws naming the first one absent. Both inflate overloads end in bind.
 */
package medalbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

/** Binding for layout medal_type_tab. */
public final class MedalTypeTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView tvMedalType;

  @NonNull
  public final ImageView ivSelected;

  private MedalTypeTabBinding(@NonNull FrameLayout rootView, @NonNull MarqueeTextView tvMedalType, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.tvMedalType = tvMedalType;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalTypeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalTypeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.medal_type_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalTypeTabBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being tried, so the code after the block can report which view was
    // missing.
    missingId: {
      id = R.id.tv_medal_type;
      MarqueeTextView tvMedalType = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalType == null) {
        break missingId;
      }
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }
      // Reached only when both views exist; the cast requires the layout root to be a FrameLayout.
      return new MedalTypeTabBinding((FrameLayout) rootView, tvMedalType, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
