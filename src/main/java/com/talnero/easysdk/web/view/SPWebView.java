/*
 * WebView that applies one fixed configuration in every constructor and adds guards around loading
 * and over-scroll setup. init enables JavaScript, popups that a Chrome client can serve, zoom
 * gestures, persistent storage and caching, and it makes the view its own long-click listener.
 * loadUrl does nothing once the hosting activity is destroyed, and long-presses on images are
 * reported to an optional WebClickListener. setOverScrollMode tolerates failures caused by a
 * missing or broken WebView provider.
 */
package com.talnero.easysdk.web.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util.IntentUtils;

import syvito.util.SdkLog;

public class SPWebView extends WebView implements View.OnLongClickListener {
    private static final String TAG = "SPWebView";
    /**
     * Optional; when it is null, image long-presses are still consumed but nothing is notified.
     */
    protected WebClickListener mWebClickListener;

    public SPWebView(Context context) {
        super(context);
        init(context);
    }

    public SPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        // Pinch zoom works without the on-screen zoom buttons.
        webSetting.setDisplayZoomControls(false);
        // Fixed at 100 percent so the system font-size setting does not scale page text.
        webSetting.setTextZoom(100);
        webSetting.setSaveFormData(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        // HTTP resources are never loaded into HTTPS pages.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Third-party cookies are accepted for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAppCacheEnabled(true);
        // The app cache lives in the private directory returned by getDir("cache"), with a limit
        // of 1024*1024*20 = 20,971,520 bytes.
        final String path = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(path);
        webSetting.setAppCacheMaxSize(1024 * 1024 * 20);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // These interface names are removed from the bridges the page can see, and any failure is
        // ignored so construction continues.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }
        // Process-wide static switch that makes WebView render the whole document rather than only
        // the visible part, for example when drawing it into a bitmap.
        WebView.enableSlowWholeDocumentDraw();
        // The view listens to its own long clicks to detect presses on images.
        this.setOnLongClickListener(this);
    }

    @Override
    public void loadUrl(String url) {
        try {
            // Non-Activity contexts skip the check, and a load on a destroyed activity is dropped
            // without notice.
            if(getContext() instanceof Activity) {
                if(IntentUtils.isActivityDestroyed((Activity) getContext())){
                    return;
                }
            }
            super.loadUrl(url);
        } catch (Exception e) {
            // Any exception is logged instead of being passed to the caller.
            SdkLog.errorWithCause(TAG, "loadUrl exp=", e);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = getHitTestResult();
        // Both plain and linked images count; returning true consumes the press and suppresses the
        // default long-press handling, even without a listener.
        if (result.getType() == HitTestResult.IMAGE_TYPE || result.getType() ==
                HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (null != mWebClickListener) {
                mWebClickListener.onImageLongClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // View construction itself calls this method, so failures in loading the WebView provider
        // can surface here.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            String stackTrace = Log.getStackTraceString(e);
            // Only these four stack-trace texts are ignored; any other throwable is logged and
            // rethrown.
            if (stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                    || stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
                    || stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to find donor package: com.android.chrome")) {
                // Missing or broken WebView provider: ignore.
            } else {
                SdkLog.error(TAG, "setOverScrollMode doesn't deal");
                throw e;
            }
        }
    }

    public WebClickListener getWebClickListener() {
        return mWebClickListener;
    }

    public void setWebClickListener(WebClickListener mWebClickListener) {
        this.mWebClickListener = mWebClickListener;
    }

    /**
     * Implemented by the host to react to long-presses on images; onLongClick is its only caller
     * here.
     */
    public interface WebClickListener {
        void onImageLongClick();
    }
}
