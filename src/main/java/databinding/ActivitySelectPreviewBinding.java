/*
 * Wraps the tree inflated from layout activity_select_preview_image and exposes the
 * SimpleDraweeView preview and the back, cancel and confirm views as public fields. inflate
 * creates the tree and passes it to bind, which checks each id in turn and throws as soon as one
 * is missing. A finished instance therefore always holds all four views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_select_preview_image: the image preview with its back, cancel and confirm buttons.
 */
public final class ActivitySelectPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView preview;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    /**
     * Private; bind calls it only after all four lookups succeed.
     */
    private ActivitySelectPreviewBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView preview, @NonNull ImageView back, @NonNull TextView cancel, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.preview = preview;
        this.back = back;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree; with attachToParent true, the addView below needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_preview_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectPreviewBinding bind(@NonNull View rootView) {
        // id is set before each lookup and reused for that lookup's message, so each throw names
        // the view it was looking for.
        int id;
        id = R.id.preview;
        SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
        if (preview == null) {
            // Stops at the first miss: if preview is absent, back, cancel and confirm are never
            // looked up. The message carries the full resource name, which ends in id/preview.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.cancel;
        TextView cancel = ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.confirm;
        TextView confirm = ViewBindings.findChildViewById(rootView, id);
        if (confirm == null) {
            // Reached only after preview, back and cancel were found, so a message naming confirm
            // means the first three were present.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivitySelectPreviewBinding((FrameLayout) rootView, preview, back, cancel, confirm);
    }
}
