/*
 * Binds the call_user_info layout: inflate builds the view tree, and bind gathers the avatar,
 * name, gender and action views into final fields. The constructor is private, so bind is the only
 * way to build a binding, and bind checks every required child first. A binding therefore never
 * holds a null view, and a missing one surfaces as a NullPointerException naming its ID.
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
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout call_user_info: one user's card on the call screen (CallActivity).
 */
public final class CallUserInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NetworkImageView avatarIv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final LinearLayout genderLayout;

    @NonNull
    public final ImageView genderIv;

    @NonNull
    public final TextView actionBtn;

    private CallUserInfoBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatarIv, @NonNull TextView nameTv, @NonNull LinearLayout genderLayout, @NonNull ImageView genderIv, @NonNull TextView actionBtn) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.nameTv = nameTv;
        this.genderLayout = genderLayout;
        this.genderIv = genderIv;
        this.actionBtn = actionBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a root with no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root rather than the
        // parent; a true attachToParent with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.call_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup sets id before searching, and the first null breaks out with id still set,
        // so the message names that view; for example, a missing name_tv is reported even if
        // action_btn is also absent.
        int id;
        missingId: {
            id = R.id.avatar_iv;
            NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            // findChildViewById searches the views below rootView, so nested views such as the
            // gender icon inside its layout are found wherever they sit.
            id = R.id.gender_layout;
            LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }

            id = R.id.gender_iv;
            ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
            if (genderIv == null) {
                break missingId;
            }

            id = R.id.action_btn;
            TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new CallUserInfoBinding((LinearLayout) rootView, avatarIv, nameTv, genderLayout, genderIv, actionBtn);
        }
        // Only reached through a break, with id naming the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
