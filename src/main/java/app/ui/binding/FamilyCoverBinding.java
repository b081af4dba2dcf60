/*
 * Binds an avatar frame view and a network image view that sit inside a caller-supplied parent
 * rather than under a root created by the layout. inflate adds the layout's content into that
 * parent and then binds the parent itself. As a result, getRoot returns the parent, and rootView
 * is typed as plain View with no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.AvatarFrameView;

import java.util.Objects;

public final class FamilyCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarFrameView familyAvatarFrame;

  @NonNull
  public final NetworkImageView familyCoverIv;

  public FamilyCoverBinding(@NonNull View rootView, @NonNull AvatarFrameView familyAvatarFrame,
      @NonNull NetworkImageView familyCoverIv) {
    this.rootView = rootView;
    this.familyAvatarFrame = familyAvatarFrame;
    this.familyCoverIv = familyCoverIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it and then used as the binding
    // root. A null parent fails here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.family_layout_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static FamilyCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_avatar_frame;
      AvatarFrameView familyAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatarFrame == null) {
        break missingId;
      }

      id = R.id.family_cover_iv;
      NetworkImageView familyCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (familyCoverIv == null) {
        break missingId;
      }

      return new FamilyCoverBinding(rootView, familyAvatarFrame, familyCoverIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
