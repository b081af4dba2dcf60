/*
 * Wraps the text view that a rank board shows when it has no rows. inflate builds the view from
 * rank_empty_item, and the one TextView serves as both the root and tvEmpty.
 */
package rankbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.rank.R;

/** Binding for rank_empty_item: the text a rank board shows when it has no places or could not be loaded. */
public final class RankEmptyItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvEmpty;

    private RankEmptyItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        // The layout's root is the text itself, so tvEmpty and getRoot() return the same view.
        this.tvEmpty = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RankEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false makes the call return the TextView instead of the
        // parent, while the parent still supplies the layout params. The cast holds only while the
        // layout's root is a TextView.
        TextView root = (TextView) inflater.inflate(R.layout.rank_empty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RankEmptyItemBinding(root);
    }
}
