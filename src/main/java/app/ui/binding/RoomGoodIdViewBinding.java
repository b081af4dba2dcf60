/*
 * Gives typed access to the five child views of R.layout.layout_room_good_id_view: two containers,
 * two image views and one WenextSvgaView. inflate creates the tree detached, optionally adds it to
 * parent, and passes the new root to bind. bind resolves the children in declaration order and
 * casts the root to ConstraintLayout. The fields are final and set once in the constructor, so a
 * binding reflects only the tree it was made from, and inflating again yields a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * Viewbinding类
 */
public final class RoomGoodIdViewBinding implements ViewBinding {

    /**
     * This is the root returned by getRoot. bind requires the passed view to be a ConstraintLayout
     * because of the cast on construction.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoomGoodIdIcon;

    @NonNull
    public final AppCompatImageView ivRoomGoodIdBg;

    @NonNull
    public final AppCompatImageView ivRoomGoodIdIcon;

    @NonNull
    public final LinearLayoutCompat llRoomGoodId;

    @NonNull
    public final WenextSvgaView wavRoomGoodIdIcon;

    public RoomGoodIdViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoomGoodIdIcon, @NonNull AppCompatImageView ivRoomGoodIdBg, @NonNull AppCompatImageView ivRoomGoodIdIcon, @NonNull LinearLayoutCompat llRoomGoodId, @NonNull WenextSvgaView wavRoomGoodIdIcon) {
        this.rootView = rootView;
        this.clRoomGoodIdIcon = clRoomGoodIdIcon;
        this.ivRoomGoodIdBg = ivRoomGoodIdBg;
        this.ivRoomGoodIdIcon = ivRoomGoodIdIcon;
        this.llRoomGoodId = llRoomGoodId;
        this.wavRoomGoodIdIcon = wavRoomGoodIdIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomGoodIdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but with attach set to false lets the root's layout attributes be
        // resolved against parent while attachment waits. When attachToParent is true, parent must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.layout_room_good_id_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomGoodIdViewBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // The labeled block sends every failed lookup to one error path, and id is updated before
        // each lookup so that it names the view that was not found. For example, if
        // cl_room_good_id_icon and iv_room_good_id_bg are present but iv_room_good_id_icon is
        // missing, control breaks after the third lookup and the exception names
        // iv_room_good_id_icon; the last two ids are never tried.
        missingId: {
            id = R.id.cl_room_good_id_icon;
            ConstraintLayout clRoomGoodIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (clRoomGoodIdIcon == null) {
                break missingId;
            }

            id = R.id.iv_room_good_id_bg;
            AppCompatImageView ivRoomGoodIdBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomGoodIdBg == null) {
                break missingId;
            }

            id = R.id.iv_room_good_id_icon;
            AppCompatImageView ivRoomGoodIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomGoodIdIcon == null) {
                break missingId;
            }

            id = R.id.ll_room_good_id;
            LinearLayoutCompat llRoomGoodId = ViewBindings.findChildViewById(rootView, id);
            if (llRoomGoodId == null) {
                break missingId;
            }

            id = R.id.wav_room_good_id_icon;
            WenextSvgaView wavRoomGoodIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (wavRoomGoodIdIcon == null) {
                break missingId;
            }

            return new RoomGoodIdViewBinding((ConstraintLayout) rootView, clRoomGoodIdIcon, ivRoomGoodIdBg, ivRoomGoodIdIcon, llRoomGoodId, wavRoomGoodIdIcon);
        }
        // getResourceName turns the integer id into its package-qualified name for the message. It
        // throws Resources.NotFoundException instead if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
