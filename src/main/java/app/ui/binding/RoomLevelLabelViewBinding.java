/*
 * Wraps the level image and level text of R.layout.layout_room_level_label_view. A caller can call
 * inflate, which creates the tree detached and may add it to a parent, or can pass an already
 * inflated root to bind. Both paths end in bind, which finds niv_room_label_level and then
 * tv_room_level, and builds the binding only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

/**
 * Viewbinding类
 */
public final class RoomLevelLabelViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView nivRoomLabelLevel;

    @NonNull
    public final WenextTextView tvRoomLevel;

    public RoomLevelLabelViewBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView nivRoomLabelLevel, @NonNull WenextTextView tvRoomLevel) {
        this.rootView = rootView;
        this.nivRoomLabelLevel = nivRoomLabelLevel;
        this.tvRoomLevel = tvRoomLevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomLevelLabelViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that inflate returns the new root, not parent, whether or not
        // the view is added. The explicit addView then does the attaching.
        View root = inflater.inflate(R.layout.layout_room_level_label_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomLevelLabelViewBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.niv_room_label_level;
            NetworkImageView nivRoomLabelLevel = ViewBindings.findChildViewById(rootView, id);
            if (nivRoomLabelLevel == null) {
                break missingId;
            }

            id = R.id.tv_room_level;
            // A view with this id that is not a WenextTextView fails here with ClassCastException
            // rather than with the missing-view message.
            WenextTextView tvRoomLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomLevel == null) {
                break missingId;
            }

            return new RoomLevelLabelViewBinding((ConstraintLayout) rootView, nivRoomLabelLevel,
                    tvRoomLevel);
        }
        // Reached only after a break; id then holds the id of the lookup that failed, for example
        // R.id.tv_room_level if the image was found but the text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
