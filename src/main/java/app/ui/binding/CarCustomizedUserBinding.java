/*
 * Holds typed references to the six named children of the layout_car_cutomized_user tree plus its
 * root. inflate builds the tree detached, optionally adds it to a parent, then hands it to bind.
 * bind looks the children up in a fixed order and builds the holder only if every one is found;
 * otherwise it throws. Fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.opensource.svgaplayer.WenextSvgaView;

public final class CarCustomizedUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout afCl;

    @NonNull
    public final NetworkImageView avatarFrameIv;

    @NonNull
    public final WenextSvgaView avatarFrameSvga;

    @NonNull
    public final AvatarView avatarIv;

    @NonNull
    public final NetworkImageView nameBgIv;

    @NonNull
    public final AppCompatTextView nameTv;

    @NonNull
    public final ConstraintLayout root;

    public CarCustomizedUserBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout afCl,
            @NonNull NetworkImageView avatarFrameIv, @NonNull WenextSvgaView avatarFrameSvga,
            @NonNull AvatarView avatarIv, @NonNull NetworkImageView nameBgIv,
            @NonNull AppCompatTextView nameTv) {
        this.root = rootView;
        this.afCl = afCl;
        this.avatarFrameIv = avatarFrameIv;
        this.avatarFrameSvga = avatarFrameSvga;
        this.avatarIv = avatarIv;
        this.nameBgIv = nameBgIv;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CarCustomizedUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so that bind receives the layout's own root rather than the
        // parent; a non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.layout_car_cutomized_user, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarCustomizedUserBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each failed lookup breaks to one error path with id still holding the id that failed.
        // For example, if af_cl is found but avatar_frame_iv is not, the message names
        // avatar_frame_iv and the later ids are never checked.
        missingId: {
            id = R.id.af_cl;
            // findChildViewById searches below the root, and the assignment fixes the expected
            // type, so a view of another class with this id throws ClassCastException instead of
            // reaching the missing-view error.
            ConstraintLayout afCl = ViewBindings.findChildViewById(rootView, id);
            if (afCl == null) {
                break missingId;
            }

            id = R.id.avatar_frame_iv;
            NetworkImageView avatarFrameIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameIv == null) {
                break missingId;
            }

            id = R.id.avatar_frame_svga;
            WenextSvgaView avatarFrameSvga = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameSvga == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            AvatarView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.name_bg_iv;
            NetworkImageView nameBgIv = ViewBindings.findChildViewById(rootView, id);
            if (nameBgIv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            // Reached only when all six children exist; the root itself must be a
            // ConstraintLayout.
            return new CarCustomizedUserBinding((ConstraintLayout) rootView, afCl, avatarFrameIv,
                    avatarFrameSvga, avatarIv, nameBgIv, nameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
