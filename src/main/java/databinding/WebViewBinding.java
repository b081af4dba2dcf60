/*
 * Binds the web_view layout to its title bar, web view, error view and progress bar, all of them
 * required. inflate makes the tree detached, adds it to the parent when asked, and passes the root
 * to bind. bind checks the four children in a fixed order through nested null checks and returns a
 * binding only when all are present, so its fields are never null. Any gap ends in one
 * NullPointerException after the nested checks, naming the resource of the first missing child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.webview.WeNextWebView;

/**
 * Binding for layout web_view: the full-screen web page (WebViewActivity) with its title bar, error view and
 * loading progress bar.
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTopBar webPageTitle;

    @NonNull
    public final WeNextWebView webView;

    @NonNull
    public final CommonEmptyErrorView errorView;

    @NonNull
    public final LinearProgressIndicator webProgressBar;

    private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar webPageTitle,
            @NonNull WeNextWebView webView, @NonNull CommonEmptyErrorView errorView,
            @NonNull LinearProgressIndicator webProgressBar) {
        this.rootView = rootView;
        this.webPageTitle = webPageTitle;
        this.webView = webView;
        this.errorView = errorView;
        this.webProgressBar = webProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself here, so parent only lends layout params.
        // Attaching is left to the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a check fails it still holds that view's id:
        // with the title bar and web view found but error_view absent, the exception names
        // error_view.
        int id = R.id.web_page_title;
        CommonTopBar webPageTitle = ViewBindings.findChildViewById(rootView, id);
        if (webPageTitle != null) {
            id = R.id.web_view;
            WeNextWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                id = R.id.error_view;
                CommonEmptyErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                if (errorView != null) {
                    id = R.id.web_progress_bar;
                    LinearProgressIndicator webProgressBar = ViewBindings.findChildViewById(rootView, id);
                    if (webProgressBar != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
                        return new WebViewBinding((ConstraintLayout) rootView, webPageTitle, webView, errorView, webProgressBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
