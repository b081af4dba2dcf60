/*
 * Binds a layout of three overlapping avatar views in a ConstraintLayout root. inflate builds it
 * from its layout resource and passes the root to bind, which requires avatar1, avatar2 and
 * avatar3 to exist beneath it. The fields first, second and third map to those IDs in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 礼物 - 重叠显示的头像
 */
public final class OverlapAvatarsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView firstAvatar;

    @NonNull
    public final AvatarView secondAvatar;

    @NonNull
    public final AvatarView thirdAvatar;

    public OverlapAvatarsBinding(@NonNull ConstraintLayout rootView,
        @NonNull AvatarView firstAvatar, @NonNull AvatarView secondAvatar,
        @NonNull AvatarView thirdAvatar) {
      this.rootView = rootView;
      this.firstAvatar = firstAvatar;
      this.secondAvatar = secondAvatar;
      this.thirdAvatar = thirdAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static OverlapAvatarsBinding bind(@NonNull View rootView) {
      int id;
      // The lookup order avatar1, avatar2, avatar3 decides which ID the exception reports when
      // several are absent.
      MISSING_ID: {
        id = R.id.avatar1;
        AvatarView firstAvatar = ViewBindings.findChildViewById(rootView, id);
        if (firstAvatar == null) {
          break MISSING_ID;
        }

        id = R.id.avatar2;
        AvatarView secondAvatar = ViewBindings.findChildViewById(rootView, id);
        if (secondAvatar == null) {
          break MISSING_ID;
        }

        id = R.id.avatar3;
        AvatarView thirdAvatar = ViewBindings.findChildViewById(rootView, id);
        if (thirdAvatar == null) {
          break MISSING_ID;
        }

        return new OverlapAvatarsBinding((ConstraintLayout) rootView, firstAvatar, secondAvatar,
            thirdAvatar);
      }
      // E.g. a layout that holds only avatar1 stops at avatar2, so the message names avatar2's
      // resource and not avatar3's.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OverlapAvatarsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates detached and uses parent only for layout params; a null parent is fine while
      // attachToParent is false, but true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.gift_layout_overlap_avatars, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
