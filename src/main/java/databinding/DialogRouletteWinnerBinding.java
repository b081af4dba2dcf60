/*
 * Holds typed references to the views of the dialog_roulette_winner layout: an SVGA animation
 * view, the winner's network avatar, two text views and a close image. bind checks each child
 * right after looking it up, so it stops at the first absent one and names it in the error.
 * inflate creates the layout and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout dialog_roulette_winner: the winner's effect, avatar, name and coins, and close.
 */
public final class DialogRouletteWinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView progressBar;

  @NonNull
  public final NetworkImageView avatarWinner;

  @NonNull
  public final TextView winnerName;

  @NonNull
  public final TextView coins;

  @NonNull
  public final ImageView close;

  private DialogRouletteWinnerBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView progressBar, @NonNull NetworkImageView avatarWinner, @NonNull TextView winnerName, @NonNull TextView coins, @NonNull ImageView close) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.avatarWinner = avatarWinner;
    this.winnerName = winnerName;
    this.coins = coins;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root itself.
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_roulette_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteWinnerBinding bind(@NonNull View rootView) {
    // Each check follows its own lookup, and the message carries the ID name as literal text, so
    // building it needs no resource lookup. With progress_bar present but avatar_winner absent,
    // the exception reads "Missing required view with ID: avatar_winner".
    SVGAImageView progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: progress_bar");
    }
    NetworkImageView avatarWinner = ViewBindings.findChildViewById(rootView, R.id.avatar_winner);
    if (avatarWinner == null) {
      throw new NullPointerException("Missing required view with ID: avatar_winner");
    }
    TextView winnerName = ViewBindings.findChildViewById(rootView, R.id.winner_name);
    if (winnerName == null) {
      throw new NullPointerException("Missing required view with ID: winner_name");
    }
    TextView coins = ViewBindings.findChildViewById(rootView, R.id.coins);
    if (coins == null) {
      throw new NullPointerException("Missing required view with ID: coins");
    }
    ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
    if (close == null) {
      throw new NullPointerException("Missing required view with ID: close");
    }
    // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
    return new DialogRouletteWinnerBinding((FrameLayout) rootView, progressBar, avatarWinner, winnerName, coins, close);
  }
}
