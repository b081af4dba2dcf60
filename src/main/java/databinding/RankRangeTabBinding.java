/*
 * Wraps a rank screen tab layout holding a scrolling title and a divider, resolving both children
 * in the constructor rather than checking them in bind.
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

/** Binding for rank_range_tab: one range tab of the rank screen (title, divider). */
public final class RankRangeTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final MarqueeTextView tvRange;
    @NonNull
    public final View vLine;

    private RankRangeTabBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById also matches the root itself, and nothing here throws when an id is absent.
        this.tvRange = rootView.findViewById(R.id.tv_range);
        this.vLine = rootView.findViewById(R.id.v_line);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankRangeTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankRangeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the tab root, not the parent, is returned;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.rank_range_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankRangeTabBinding bind(@NonNull View rootView) {
        // Accepts any View as root, since the constructor does all the lookups.
        return new RankRangeTabBinding((View) rootView);
    }
}
