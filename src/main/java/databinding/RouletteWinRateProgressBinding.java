/*
 * Binds the roulette_win_rate_progress layout onto a parent that receives its children, exposing
 * the progress bar and the fire image. Unlike the other inflate methods, this one adds the
 * layout's children into parent and binds against parent. As a result, getRoot returns the
 * caller's view group rather than a new one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout roulette_win_rate_progress (merged into RouletteWinRateProgressBar): the bar and the fire mark.
 */
public final class RouletteWinRateProgressBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView fireView;

  private RouletteWinRateProgressBinding(@NonNull ViewGroup rootView, @NonNull ProgressBar progressBar, @NonNull ImageView fireView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.fireView = fireView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteWinRateProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // The two-argument inflate attaches the inflated content to parent, so parent must be
    // non-null. The attachToParent flag is not read.
    inflater.inflate(R.layout.roulette_win_rate_progress, parent);
    // Binding runs on parent because that is where the inflated children now live.
    return bind(parent);
  }

  @NonNull
  public static RouletteWinRateProgressBinding bind(@NonNull View rootView) {
    // Each view is checked right after its lookup, with the id written literally in the message.
    // If progress_bar is missing, fire_view is never looked up.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: progress_bar");
    }
    ImageView fireView = ViewBindings.findChildViewById(rootView, R.id.fire_view);
    if (fireView == null) {
      throw new NullPointerException("Missing required view with ID: fire_view");
    }
    // The root is only cast to ViewGroup, so any container that holds both children works.
    return new RouletteWinRateProgressBinding((ViewGroup) rootView, progressBar, fireView);
  }
}
