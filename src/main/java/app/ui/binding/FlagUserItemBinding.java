/*
 * Gives typed access to one user row whose ConstraintLayout root holds an avatar frame image, an
 * AvatarView, a NetworkImageView flag image, a count text and a name text. inflate builds the row
 * from its layout resource and hands the root to bind. bind requires all five children and throws
 * on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 升旗页面item布局
 */
public final class FlagUserItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarFrameIv;

    @NonNull
    public final AvatarView avatarIv;

    @NonNull
    public final NetworkImageView flagIv;

    @NonNull
    public final AppCompatTextView flagNumTv;

    @NonNull
    public final AppCompatTextView nameTv;

    public FlagUserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView avatarFrameIv, @NonNull AvatarView avatarIv,
            @NonNull NetworkImageView flagIv, @NonNull AppCompatTextView flagNumTv,
            @NonNull AppCompatTextView nameTv) {
        this.rootView = rootView;
        this.avatarFrameIv = avatarFrameIv;
        this.avatarIv = avatarIv;
        this.flagIv = flagIv;
        this.flagNumTv = flagNumTv;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlagUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the row's layout parameters be resolved
        // against parent without adding the row. With a null parent, LayoutInflater drops those
        // root layout parameters.
        View root = inflater.inflate(R.layout.operation_item_flag_user, parent, false);
        // addView is called on parent directly, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlagUserItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order avatar frame, avatar, flag, count, name. id keeps the ID being
        // searched, so the thrown message names the first absent view. Views after that one are
        // never searched.
        missingId: {
            id = R.id.avatar_frame_iv;
            AppCompatImageView avatarFrameIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameIv == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            AvatarView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.flag_iv;
            NetworkImageView flagIv = ViewBindings.findChildViewById(rootView, id);
            if (flagIv == null) {
                break missingId;
            }

            id = R.id.flag_num_tv;
            AppCompatTextView flagNumTv = ViewBindings.findChildViewById(rootView, id);
            if (flagNumTv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            // The cast is reached only when all five children exist. It assumes the layout's root
            // is a ConstraintLayout and throws ClassCastException otherwise.
            return new FlagUserItemBinding((ConstraintLayout) rootView, avatarFrameIv, avatarIv,
                    flagIv, flagNumTv, nameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
