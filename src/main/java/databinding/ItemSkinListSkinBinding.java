/*
 * Binds a skin cell: a LinearLayout root holding a NetworkImageView preview and two TextViews for
 * name and status. inflate loads the layout and delegates to bind. bind checks ivPreview, tvName
 * and tvStatus in that order and throws as soon as one is missing, naming its resource id. The
 * returned binding's public fields then let a caller fill each cell without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout item_skin_list_skin: a skin cell (preview, name, use status).
 */
public final class ItemSkinListSkinBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot; both refer to the same view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NetworkImageView ivPreview;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    private ItemSkinListSkinBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivPreview, @NonNull TextView tvName, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkinListSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent there are no parent layout params, and nothing is
        // added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkinListSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps attachment in one place. A true flag
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_skin_list_skin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkinListSkinBinding bind(@NonNull View rootView) {
        // The three checks share id, which is updated before each lookup, so each throw names the
        // id that just failed.
        int id;
        id = R.id.iv_preview;
        NetworkImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivPreview == null) {
            // This throws at once instead of breaking out of a labelled block. For example, a
            // missing iv_preview stops here, and tv_name is never looked up.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_status;
        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemSkinListSkinBinding((LinearLayout) rootView, ivPreview, tvName, tvStatus);
    }
}
