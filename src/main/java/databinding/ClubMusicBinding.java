/*
 * Binds the club_music layout, an add icon beside a music text view. inflate creates the tree and
 * passes its root to bind. bind checks add_icon and then tv_music, throwing a NullPointerException
 * named after the first one absent, so every binding holds both views.
 */
package databinding;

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
import com.lanlatix.weparty.room.R;

/**
 * Binding for layout club_music.
 */
public final class ClubMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView tvMusic;

  private ClubMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon, @NonNull TextView tvMusic) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.tvMusic = tvMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.club_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubMusicBinding bind(@NonNull View rootView) {
    // id tracks the view being checked, so when both are absent the message names add_icon, the
    // first one tried.
    int id;
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }
      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ClubMusicBinding((LinearLayout) rootView, addIcon, tvMusic);
    }
    // Only reached through a break, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
