/*
 * Wraps the inflated activity_aab_download layout and exposes its FrameLayout root and loading
 * text view. inflate builds the tree and passes it to bind, which finds the text view or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.aab.R;

/**
 * Binding for activity_aab_download: the loading text is the view with id loading_tv.
 */
public final class ActivityAabDownloadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView loadingText;

    private ActivityAabDownloadBinding(@NonNull FrameLayout rootView, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAabDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAabDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so it can be bound first. With attachToParent it is then
        // added to parent, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_aab_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAabDownloadBinding bind(@NonNull View rootView) {
        // findViewById searches the whole tree, so the loading text may sit at any depth below the
        // root. A missing view throws an exception that names loading_tv.
        TextView loadingText = rootView.findViewById(R.id.loading_tv);
        if (loadingText == null) {
            throw new NullPointerException("Missing required view with ID: loading_tv");
        }
        // The root is cast to FrameLayout, so a layout with another root type throws
        // ClassCastException here.
        return new ActivityAabDownloadBinding((FrameLayout) rootView, loadingText);
    }
}
