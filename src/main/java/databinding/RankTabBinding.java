/*
 * Wraps one period tab of the rank screen, resolving its label and underline from the root in the
 * constructor with no check that they exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;
import com.lanlatix.weparty.rank.R;

/** Binding for rank_tab: one period tab of the rank screen (title, underline). */
public final class RankTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTab;
    @NonNull
    public final View vLine;

    private RankTabBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Both ids are found with findViewById, which searches the root and everything under it.
        this.tvTab = rootView.findViewById(R.id.tv_tab);
        this.vLine = rootView.findViewById(R.id.v_line);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the tab itself; when attachToParent is true, the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.rank_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankTabBinding bind(@NonNull View rootView) {
        // Any View type is accepted as root, and no id check happens here.
        return new RankTabBinding((View) rootView);
    }
}
