/*
 * Holds typed references to every view of the game dialog layout: the header image and text, the
 * title, the message, the custom title and message slots, and the cancel and confirm game buttons.
 * inflate creates the tree from layout_game_dialog in the commonui module's resources and passes
 * its root to bind. bind looks up all eleven children in order and fails on the first one that is
 * absent. No view is optional, so a binding exists only when every field holds a view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlatix.frame.commonui.R;
import com.lanlatix.frame.commonui.game.GameButton;

/**
 * Binding for layout_game_dialog (GameDialog): header, title, message and the two game buttons.
 */
public final class LayoutGameDialogBinding implements ViewBinding {
    /**
     * Kept private, unlike the child fields, so callers reach the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final TextView headTv;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ConstraintLayout titleCl;

    @NonNull
    public final TextView titleTv;

    /**
     * bind requires these FrameLayout containers to exist in the layout, empty or not, just as it
     * requires the plain title and message views.
     */
    @NonNull
    public final FrameLayout customTitleFl;

    @NonNull
    public final TextView messageTv;

    /**
     * messageIv is typed as Fresco's SimpleDraweeView, so callers get its drawee API, such as
     * setImageURI, rather than a plain ImageView.
     */
    @NonNull
    public final SimpleDraweeView messageIv;

    @NonNull
    public final FrameLayout customMessageFl;

    @NonNull
    public final GameButton cancelButton;

    @NonNull
    public final GameButton confirmButton;

    private LayoutGameDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView headIv, @NonNull TextView headTv, @NonNull ImageView closeBtn, @NonNull ConstraintLayout titleCl, @NonNull TextView titleTv, @NonNull FrameLayout customTitleFl, @NonNull TextView messageTv, @NonNull SimpleDraweeView messageIv, @NonNull FrameLayout customMessageFl, @NonNull GameButton cancelButton, @NonNull GameButton confirmButton) {
        this.rootView = rootView;
        this.headIv = headIv;
        this.headTv = headTv;
        this.closeBtn = closeBtn;
        this.titleCl = titleCl;
        this.titleTv = titleTv;
        this.customTitleFl = customTitleFl;
        this.messageTv = messageTv;
        this.messageIv = messageIv;
        this.customMessageFl = customMessageFl;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater use it for layout params.
        // Attaching is then done by hand, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_game_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameDialogBinding bind(@NonNull View rootView) {
        // View.findViewById also matches the root itself and searches all descendants. Each lookup
        // is checked for null at once, so the exception names the first missing id: a layout
        // lacking both title_tv and message_tv reports title_tv.
        ImageView headIv = rootView.findViewById(R.id.head_iv);
        if (headIv == null) {
            throw new NullPointerException("Missing required view with ID: head_iv");
        }
        TextView headTv = rootView.findViewById(R.id.head_tv);
        if (headTv == null) {
            throw new NullPointerException("Missing required view with ID: head_tv");
        }
        ImageView closeBtn = rootView.findViewById(R.id.close_btn);
        if (closeBtn == null) {
            throw new NullPointerException("Missing required view with ID: close_btn");
        }
        ConstraintLayout titleCl = rootView.findViewById(R.id.title_cl);
        if (titleCl == null) {
            throw new NullPointerException("Missing required view with ID: title_cl");
        }
        TextView titleTv = rootView.findViewById(R.id.title_tv);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: title_tv");
        }
        FrameLayout customTitleFl = rootView.findViewById(R.id.custom_title_fl);
        if (customTitleFl == null) {
            throw new NullPointerException("Missing required view with ID: custom_title_fl");
        }
        TextView messageTv = rootView.findViewById(R.id.message_tv);
        if (messageTv == null) {
            throw new NullPointerException("Missing required view with ID: message_tv");
        }
        SimpleDraweeView messageIv = rootView.findViewById(R.id.message_iv);
        if (messageIv == null) {
            throw new NullPointerException("Missing required view with ID: message_iv");
        }
        FrameLayout customMessageFl = rootView.findViewById(R.id.custom_message_fl);
        if (customMessageFl == null) {
            throw new NullPointerException("Missing required view with ID: custom_message_fl");
        }
        // Both buttons use the custom GameButton type; a view with this id of another class fails
        // the implicit cast here with ClassCastException.
        GameButton cancelButton = rootView.findViewById(R.id.cancel_button);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: cancel_button");
        }
        GameButton confirmButton = rootView.findViewById(R.id.confirm_button);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: confirm_button");
        }
        // The root must be a LinearLayout, matching getRoot's return type, or this cast throws.
        return new LayoutGameDialogBinding((LinearLayout) rootView, headIv, headTv, closeBtn, titleCl, titleTv, customTitleFl, messageTv, messageIv, customMessageFl, cancelButton, confirmButton);
    }
}
