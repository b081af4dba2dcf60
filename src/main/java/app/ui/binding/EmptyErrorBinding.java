/*
 * Binds an empty or error state view made of an image, a title, a subtitle and a button. inflate
 * adds the layout's views directly into the given parent and binds against it, so the binding's
 * root is that parent. bind can also be used on its own with any view that already contains the
 * four children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class EmptyErrorBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CommonButton btnEmptyError;

    @NonNull
    public final ImageView ivErrorEmpty;

    @NonNull
    public final AppCompatTextView tvEmptyErrorSubTitle;

    @NonNull
    public final AppCompatTextView tvEmptyErrorTitle;

    public EmptyErrorBinding(@NonNull View rootView, @NonNull CommonButton btnEmptyError,
            @NonNull ImageView ivErrorEmpty, @NonNull AppCompatTextView tvEmptyErrorSubTitle,
            @NonNull AppCompatTextView tvEmptyErrorTitle) {
        this.rootView = rootView;
        this.btnEmptyError = btnEmptyError;
        this.ivErrorEmpty = ivErrorEmpty;
        this.tvEmptyErrorSubTitle = tvEmptyErrorSubTitle;
        this.tvEmptyErrorTitle = tvEmptyErrorTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyErrorBinding bind(@NonNull View rootView) {
        // id keeps the last attempted lookup so the throw after the block can name it; if only the
        // image is missing, the message names iv_error_empty.
        int id;
        missingId: {
            id = R.id.btn_empty_error;
            CommonButton btnEmptyError = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyError == null) break missingId;

            id = R.id.iv_error_empty;
            ImageView ivErrorEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorEmpty == null) break missingId;

            id = R.id.tv_empty_error_sub_title;
            AppCompatTextView tvEmptyErrorSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyErrorSubTitle == null) break missingId;

            id = R.id.tv_empty_error_title;
            AppCompatTextView tvEmptyErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyErrorTitle == null) break missingId;

            // rootView is stored without a cast, so a root of any View type is accepted here.
            return new EmptyErrorBinding(rootView, btnEmptyError, ivErrorEmpty, tvEmptyErrorSubTitle,
                    tvEmptyErrorTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EmptyErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Annotations are not enforced at runtime; this check throws with the message "parent"
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_common_empty_error, parent);
        // The call above attached the views to parent, so parent is searched here and becomes the
        // result of getRoot().
        return bind(parent);
    }
}
