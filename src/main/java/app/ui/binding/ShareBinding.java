/*
 * Binds a view tree that already exists to its share image and text views. bind looks up share_iv
 * then share_tv under the given root and throws a NullPointerException naming the first id not
 * found. Otherwise it returns a binding whose root is the given view cast to ConstraintLayout, and
 * this class inflates no layout itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView shareIv;

    @NonNull
    public final AppCompatTextView shareTv;

    public ShareBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView shareIv,
        @NonNull AppCompatTextView shareTv) {
        this.rootView = rootView;
        this.shareIv = shareIv;
        this.shareTv = shareTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // id is set before each lookup, so the error below names the view that was absent, such as
        // share_tv when only share_iv is found.
        missingId: {
            id = R.id.share_iv;
            AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
            if (shareIv == null) {
                break missingId;
            }

            id = R.id.share_tv;
            AppCompatTextView shareTv = ViewBindings.findChildViewById(rootView, id);
            if (shareTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new ShareBinding((ConstraintLayout) rootView, shareIv, shareTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
