/*
 * Wraps a single-label board type tab, resolving its scrolling title in the constructor with
 * findViewById and no presence check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.commonui.widget.MarqueeTextView;
import com.lanlatix.weparty.rank.R;

/** Binding for rank_type_tab: one board type tab of the rank screen. */
public final class RankTypeTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final MarqueeTextView tvType;

    private RankTypeTabBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById matches the root itself as well as its descendants, so the title may be the
        // root.
        this.tvType = rootView.findViewById(R.id.tv_type);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankTypeTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankTypeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false for the inflater so the tab root is what gets bound; the parent,
        // which must be non-null when attachToParent is true, is added to by hand.
        View root = inflater.inflate(R.layout.rank_type_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankTypeTabBinding bind(@NonNull View rootView) {
        return new RankTypeTabBinding((View) rootView);
    }
}
