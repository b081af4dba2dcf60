/*
 * Gives typed access to the web page container: the web view, its error view and the progress bar.
 * inflate builds the tree unattached and passes the root to bind. bind looks up each child in turn
 * and throws on the first one missing, with a message naming that id. The root is cast to
 * FrameLayout.
 */
package com.lanlatix.weparty.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.webview.R;
import com.lanlatix.weparty.webview.WeNextWebView;

/**
 * Binding for layout fragment_webview: the web view, its error view and the loading progress bar.
 */
public final class FragmentWebviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final WeNextWebView webView;

    @NonNull
    public final CommonEmptyErrorView errorView;

    @NonNull
    public final LinearProgressIndicator progressBar;

    private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull WeNextWebView webView, @NonNull CommonEmptyErrorView errorView, @NonNull LinearProgressIndicator progressBar) {
        this.rootView = rootView;
        this.webView = webView;
        this.errorView = errorView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root afterwards if asked, so bind gets
        // the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so each failure message can name the exact
        // id that was missing.
        int id;
        id = R.id.web_view;
        WeNextWebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            // getResourceName returns the id's full name in package:type/entry form, such as
            // ending in id/web_view, and stops at the first absent view.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_view;
        CommonEmptyErrorView errorView = ViewBindings.findChildViewById(rootView, id);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.progress_bar;
        LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Requires fragment_webview's root to be a FrameLayout, or the cast throws
        // ClassCastException.
        return new FragmentWebviewBinding((FrameLayout) rootView, webView, errorView, progressBar);
    }
}
