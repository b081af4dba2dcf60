/*
 * Holds the three AvatarView children of a top-user ranking layout, named center, left and right,
 * under a ConstraintLayout root. inflate builds the layout, optionally adds it to parent, then
 * calls bind. bind checks the avatars in the order center, left, right and throws naming the first
 * absent one.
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

public final class RankTopUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatarCenter;

    @NonNull
    public final AvatarView avatarLeft;

    @NonNull
    public final AvatarView avatarRight;

    public RankTopUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull AvatarView avatarCenter, @NonNull AvatarView avatarLeft,
            @NonNull AvatarView avatarRight) {
        this.rootView = rootView;
        this.avatarCenter = avatarCenter;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankTopUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. Attaching is done below so that bind
        // receives the inflated root, not parent.
        View root = inflater.inflate(R.layout.rank_layout_top_user, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankTopUserBinding bind(@NonNull View rootView) {
        int id;
        // For example, if avatar_center exists but avatar_left does not, the break leaves id at
        // R.id.avatar_left. avatar_right is then never searched.
        missingId: {
            id = R.id.avatar_center;
            AvatarView avatarCenter = ViewBindings.findChildViewById(rootView, id);
            if (avatarCenter == null) {
                break missingId;
            }

            id = R.id.avatar_left;
            AvatarView avatarLeft = ViewBindings.findChildViewById(rootView, id);
            if (avatarLeft == null) {
                break missingId;
            }

            id = R.id.avatar_right;
            AvatarView avatarRight = ViewBindings.findChildViewById(rootView, id);
            if (avatarRight == null) {
                break missingId;
            }

            // All three avatars are required. A layout variant lacking any of them cannot produce
            // a binding.
            return new RankTopUserBinding((ConstraintLayout) rootView, avatarCenter, avatarLeft,
                    avatarRight);
        }
        // The resource name, not the raw numeric ID, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
