/*
 * Keeps typed references to the skin list layout's views so callers avoid repeated lookups.
 * inflate builds the view tree from the layout resource and hands it to bind. bind finds the
 * recycler view under the root and casts the root to SmartRefreshLayout, so the layout's top
 * element is also the refresh container. A missing recycler view stops construction with a
 * NullPointerException that names the resource id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_skin_list: the skin grid inside its pull-to-refresh layout.
 */
public final class ActivitySkinListBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivitySkinListBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        // The root itself is the refresh layout, so both fields point at one object, and refresh
        // calls and getRoot act on the same view.
        this.refreshLayout = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySkinListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkinListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without adding the view, so the
        // result is the layout root; when attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_skin_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySkinListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivitySkinListBinding((SmartRefreshLayout) rootView, recyclerView);
    }
}
