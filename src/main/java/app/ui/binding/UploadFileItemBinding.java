/*
 * Binds the item_upload_file layout: a ConstraintLayout root holding an add container, a photo
 * container, a delete icon and a photo image. inflate creates the tree detached, attaches it on
 * request and delegates to bind. bind checks cl_add, cl_photo, iv_delete and iv_photo in that
 * order and throws on the first one missing, so the layout must contain both containers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

public final class UploadFileItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clAdd;

    @NonNull
    public final ConstraintLayout clPhoto;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final NetworkImageView ivPhoto;

    @NonNull
    public final ConstraintLayout root;

    public UploadFileItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAdd, @NonNull ConstraintLayout clPhoto,
            @NonNull AppCompatImageView ivDelete, @NonNull NetworkImageView ivPhoto) {
        this.root = rootView;
        this.clAdd = clAdd;
        this.clPhoto = clPhoto;
        this.ivDelete = ivDelete;
        this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UploadFileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToParent false lets the root take parent-generated
        // layout parameters while leaving the choice to add it to the caller.
        View root = inflater.inflate(R.layout.item_upload_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadFileItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is reassigned before each lookup, so at the break it holds the id that failed. For
        // example, if only iv_delete is missing, the message names iv_delete after cl_add and
        // cl_photo succeeded.
        missingId: {
            id = R.id.cl_add;
            ConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
            if (clAdd == null) {
                break missingId;
            }

            id = R.id.cl_photo;
            ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
            if (clPhoto == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            NetworkImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes last, so a wrong root type surfaces only when all
            // four children were found.
            return new UploadFileItemBinding((ConstraintLayout) rootView, clAdd, clPhoto, ivDelete,
                    ivPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
