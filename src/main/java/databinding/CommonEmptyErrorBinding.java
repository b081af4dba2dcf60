/*
 * Binds the empty/error layout's icon, title, subtitle and button inside the parent it is merged
 * into. inflate adds the layout's children straight to the parent and then binds against that
 * parent, so the parent must exist before the call and is returned as the root. bind can also be
 * used alone on a parent that already holds these views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout_common_empty_error, a merge layout: its views are added to the parent, which is the root.
 */
public final class CommonEmptyErrorBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView button;

    private CommonEmptyErrorBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon, @NonNull TextView title,
            @NonNull TextView subTitle, @NonNull TextView button) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.button = button;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonEmptyErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs; its return
        // value is unused because the parent is the root.
        inflater.inflate(R.layout.layout_common_empty_error, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonEmptyErrorBinding bind(@NonNull ViewGroup rootView) {
        // findViewById covers the whole parent subtree, not only the merged views, so it also
        // finds views with these IDs that were already in the parent.
        ImageView icon = rootView.findViewById(R.id.iv_error_empty);
        TextView title = rootView.findViewById(R.id.tv_empty_error_title);
        TextView subTitle = rootView.findViewById(R.id.tv_empty_error_sub_title);
        // The button is fetched as a plain View and checked with instanceof, which rejects both
        // null and a view of another type before the cast below.
        View button = rootView.findViewById(R.id.btn_empty_error);
        if (icon == null || title == null || subTitle == null || !(button instanceof TextView)) {
            throw new NullPointerException("Missing required view in layout_common_empty_error");
        }
        return new CommonEmptyErrorBinding(rootView, icon, title, subTitle, (TextView) button);
    }
}
