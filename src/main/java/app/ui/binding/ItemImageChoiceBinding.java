/*
 * Binds the item_image_choice layout, holding its ConstraintLayout root, ivChoice and ivImage.
 * inflate creates the tree, and bind looks up iv_choice then iv_image. It returns a binding only
 * when both exist and otherwise throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemImageChoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChoice;

    @NonNull
    public final NetworkImageView ivImage;

    public ItemImageChoiceBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView ivChoice, @NonNull NetworkImageView ivImage) {
        this.rootView = rootView;
        this.ivChoice = ivChoice;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageChoiceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_choice, parent, false);
        // attachToParent true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageChoiceBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // If iv_choice is found but iv_image is not, id has already been set to iv_image, so the
        // error names iv_image rather than iv_choice.
        missingId: {
            id = R.id.iv_choice;
            ImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
            if (ivChoice == null) {
                break missingId;
            }

            id = R.id.iv_image;
            NetworkImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            return new ItemImageChoiceBinding((ConstraintLayout) rootView, ivChoice, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
