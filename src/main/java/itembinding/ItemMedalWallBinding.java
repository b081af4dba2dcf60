/*
 * View binding for item_medal_wall. inflate builds the LinearLayout row and bind finds the medal
 * view, the medal name text and the iv_equipped image in it. bind either returns an instance
 * holding all three or throws, so the fields are never null.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalView;

/** Binding for layout item_medal_wall. */
public final class ItemMedalWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MedalView vMedalView;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final ImageView ivEquipped;

  private ItemMedalWallBinding(@NonNull LinearLayout rootView, @NonNull MedalView vMedalView, @NonNull TextView tvMedalName, @NonNull ImageView ivEquipped) {
    this.rootView = rootView;
    this.vMedalView = vMedalView;
    this.tvMedalName = tvMedalName;
    this.ivEquipped = ivEquipped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When asked, addView attaches instead, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_medal_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalWallBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, and a miss leaves the block at once, so the error names the
    // first missing view. For example, if tv_medal_name is absent, id is still R.id.tv_medal_name
    // when the block breaks, and iv_equipped is never looked up.
    int id;
    missingId: {
      id = R.id.v_medal_view;
      MedalView vMedalView = ViewBindings.findChildViewById(rootView, id);
      if (vMedalView == null) {
        break missingId;
      }
      id = R.id.tv_medal_name;
      TextView tvMedalName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalName == null) {
        break missingId;
      }
      id = R.id.iv_equipped;
      ImageView ivEquipped = ViewBindings.findChildViewById(rootView, id);
      if (ivEquipped == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast.
      return new ItemMedalWallBinding((LinearLayout) rootView, vMedalView, tvMedalName, ivEquipped);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
