/*
 * Gives callers typed, non-null references to the root LinearLayout and eight child views of the
 * music_control layout: a title and position and duration texts, play/pause, next, volume and
 * close images, and a seek bar. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id in a fixed order and either returns a binding or throws an
 * exception naming the first id it could not find. The binding holds nothing but these final
 * references, so one instance belongs to one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.wepary.music.R;

/**
 * Binding for layout music_control.
 */
public final class MusicControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final ImageView playClose;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView durationText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private MusicControlBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView playPauseButton, @NonNull ImageView nextButton, @NonNull ImageView volumeButton, @NonNull ImageView playClose, @NonNull TextView positionText, @NonNull SeekBar progressBar, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.playPauseButton = playPauseButton;
    this.nextButton = nextButton;
    this.volumeButton = volumeButton;
    this.playClose = playClose;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and the parent only supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.music_control, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicControlBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed; for example, if title_text and play_pause_button resolve but next_button does not,
    // the message names next_button and later ids are never checked.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }
      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.volume_button;
      ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }
      id = R.id.play_close;
      ImageView playClose = ViewBindings.findChildViewById(rootView, id);
      if (playClose == null) {
        break missingId;
      }
      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      // All eight lookups succeeded; the cast requires the inflated root to be a LinearLayout,
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      return new MusicControlBinding((LinearLayout) rootView, titleText, playPauseButton, nextButton, volumeButton, playClose, positionText, progressBar, durationText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
