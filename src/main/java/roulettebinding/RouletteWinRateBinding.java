/*
 * Binds the roulette_win_rate layout: a LinearLayout holding a NetworkImageView avatar, a
 * RouletteWinRateProgressBar and a win-rate TextView. The dialog binding reaches it through its
 * included win_rate_layout view and calls bind, while inflate builds the layout on its own. Either
 * way bind checks all three ids before any binding is made, so the public fields are never null.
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
import com.lanlatix.weparty.game.roulette.view.RouletteWinRateProgressBar;

/**
 * Binding for layout roulette_win_rate: the signed-in player's avatar, win-rate bar and text.
 */
public final class RouletteWinRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView winRateAvatar;

  /**
   * Typed as the custom progress bar, so callers use its own API without casting.
   */
  @NonNull
  public final RouletteWinRateProgressBar winRateProgress;

  @NonNull
  public final TextView tvWinRate;

  private RouletteWinRateBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView winRateAvatar, @NonNull RouletteWinRateProgressBar winRateProgress, @NonNull TextView tvWinRate) {
    this.rootView = rootView;
    this.winRateAvatar = winRateAvatar;
    this.winRateProgress = winRateProgress;
    this.tvWinRate = tvWinRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteWinRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, then an explicit addView when attachToParent is true; a null parent then
    // throws.
    View root = inflater.inflate(R.layout.roulette_win_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteWinRateBinding bind(@NonNull View rootView) {
    NetworkImageView winRateAvatar = ViewBindings.findChildViewById(rootView, R.id.win_rate_avatar);
    if (winRateAvatar == null) {
      throw new NullPointerException("Missing required view with ID: win_rate_avatar");
    }
    // The found view is cast to RouletteWinRateProgressBar on assignment, so a plain ProgressBar
    // under this id throws ClassCastException.
    RouletteWinRateProgressBar winRateProgress = ViewBindings.findChildViewById(rootView, R.id.win_rate_progress);
    if (winRateProgress == null) {
      throw new NullPointerException("Missing required view with ID: win_rate_progress");
    }
    TextView tvWinRate = ViewBindings.findChildViewById(rootView, R.id.tv_win_rate);
    if (tvWinRate == null) {
      throw new NullPointerException("Missing required view with ID: tv_win_rate");
    }
    return new RouletteWinRateBinding((LinearLayout) rootView, winRateAvatar, winRateProgress, tvWinRate);
  }
}
