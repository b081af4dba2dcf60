/*
 * Binds the roulette_weed_out layout, a LinearLayout holding a NetworkImageView avatar and a
 * result TextView. RouletteDialogBinding binds it from its included weed_out_layout view, and
 * inflate builds it on its own. Both paths end in bind, which checks the two ids.
 */
package roulettebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout roulette_weed_out: the weeded-out player's avatar and message.
 */
public final class RouletteWeedOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView weedOutAvatar;

  @NonNull
  public final TextView tvWeedOutResult;

  private RouletteWeedOutBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView weedOutAvatar, @NonNull TextView tvWeedOutResult) {
    this.rootView = rootView;
    this.weedOutAvatar = weedOutAvatar;
    this.tvWeedOutResult = tvWeedOutResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteWeedOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only on request; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.roulette_weed_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteWeedOutBinding bind(@NonNull View rootView) {
    // A missing child throws NullPointerException naming its id, so an edited layout fails when it
    // is bound rather than later, on first use.
    NetworkImageView weedOutAvatar = ViewBindings.findChildViewById(rootView, R.id.weed_out_avatar);
    if (weedOutAvatar == null) {
      throw new NullPointerException("Missing required view with ID: weed_out_avatar");
    }
    TextView tvWeedOutResult = ViewBindings.findChildViewById(rootView, R.id.tv_weed_out_result);
    if (tvWeedOutResult == null) {
      throw new NullPointerException("Missing required view with ID: tv_weed_out_result");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new RouletteWeedOutBinding((LinearLayout) rootView, weedOutAvatar, tvWeedOutResult);
  }
}
