/*
 * Binds the music_volume_popup layout, a LinearLayout root holding a volume SeekBar and a
 * percentage TextView, by inflating it and then checking both ids in bind before building the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.wepary.music.R;

/**
 * Binding for layout music_volume_popup.
 */
public final class MusicVolumePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView percentText;

  private MusicVolumePopupBinding(@NonNull LinearLayout rootView, @NonNull SeekBar volumeSeekBar, @NonNull TextView percentText) {
    this.rootView = rootView;
    this.volumeSeekBar = volumeSeekBar;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicVolumePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicVolumePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.music_volume_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicVolumePopupBinding bind(@NonNull View rootView) {
    int id;
    // The seek bar is checked first, so if both views are absent, the exception names
    // volume_seek_bar.
    missingId: {
      id = R.id.volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }
      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new MusicVolumePopupBinding((LinearLayout) rootView, volumeSeekBar, percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
