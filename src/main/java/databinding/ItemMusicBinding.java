/*
 * Holds typed references to the three text views and three image views of the item_music layout
 * under a LinearLayout root. Its layout and ids resolve through the R class of the music package,
 * not the R used by the other bindings here. inflate builds the layout and passes its root to
 * bind, which checks the six views in order and throws, naming the first one absent.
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
import com.lanlatix.wepary.music.R;

/**
 * Binding for layout item_music.
 */
public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivRemove;

  private ItemMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvArtist, @NonNull TextView tvDuration, @NonNull ImageView ivPlay, @NonNull ImageView ivAdd, @NonNull ImageView ivRemove) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.ivPlay = ivPlay;
    this.ivAdd = ivAdd;
    this.ivRemove = ivRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the inflater returns the layout root itself; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the id of the missing view out of this labeled block. For example, with
    // tv_title and tv_artist present but tv_duration absent, id ends at R.id.tv_duration and the
    // last three views are never searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }
      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }
      return new ItemMusicBinding((LinearLayout) rootView, tvTitle, tvArtist, tvDuration, ivPlay, ivAdd, ivRemove);
    }
    // getResourceName gives the package-qualified name for id, which the message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
