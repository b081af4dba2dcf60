/*
 * Web client that tracks each page load's errors and preload-cache hits, sends non-web links out
 * of the WebView, and reports load timing to stats. onPageStarted clears the per-load state. The
 * interception overloads set hitCache when PreloadManager supplies a response, and the error
 * callbacks replace mErrorInfo with the latest failure. onPageFinished injects a script that
 * gathers the page's performance timing plus that state and passes it to the JavaScript bridge.
 * onH5Performance turns such a payload into a stats event with a load duration and chunked raw
 * data, and both shouldOverrideUrlLoading overloads share one routing routine.
 */
package com.talnero.easysdk.web.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.WebErrorPatch;
import app.stats.ParamsBuilder;
import app.stats.StatsManager;
import app.util.IntentUtils;
import app.util.TextReplacer;
import app.util.WebViewUtils;
import preload.PreloadManager;

import syvito.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SPBaseWebViewClient extends WebViewClient {
    private static final String TAG = "SPBaseWebViewClient";
    /**
     * Schemes the WebView loads itself; any other scheme, including a missing one, is sent to an
     * external browser.
     */
    private List<String> HTTP_SCHEMES = Arrays.asList("http", "https");
    private Activity mContext;
    private WebView mWebView;
    /**
     * Volatile because the interception callbacks run off the UI thread while the flag is read
     * when the page finishes; it becomes true once any request of the current load is served from
     * the preload cache.
     */
    private volatile boolean hitCache;
    /**
     * URL of the last resource error since the page started; empty means none, which lets
     * onPageFinished tell the error patch to forget the page URL.
     */
    private String errorUrl;
    /**
     * Most recent error since onPageStarted, from the resource, HTTP or SSL callbacks; a later
     * error replaces an earlier one.
     */
    private ErrorInfo mErrorInfo;
    private WebErrorPatch webErrorPatch;

    public SPBaseWebViewClient(Activity context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        webErrorPatch = new WebErrorPatch();
    }

    private void onJsGetPageTime() {
        try {
            // The bridge scheme name comes from TextReplacer rather than from a literal.
            String bridgeName = TextReplacer.applyReplacement("shareitp^123", "^123");
            // Error fields become a fragment of a JavaScript object literal. description and
            // failedUrl pass through JSONObject.quote, so quotes or backslashes in them cannot
            // break the script, while hitCache and the integer code go inside single quotes. With
            // no error every field is an empty string, and an ErrorInfo with a null field yields
            // the text null.
            String loadError = "'hitCache':'" + hitCache + "', 'errorCode': '" +
                    (mErrorInfo != null ? mErrorInfo.errorCode : "") + "', 'description':" +
                    JSONObject.quote(mErrorInfo != null ? "" + mErrorInfo.description : "") + ", 'failedUrl':" +
                    JSONObject.quote(mErrorInfo != null ? "" + mErrorInfo.failedUrl : "");
            // The script reads performance.timing. When JSON.stringify of it gives '{}', it copies
            // fetchStart, loadEventEnd and domContentLoadedEventEnd into a plain object instead.
            // It then passes url, timing, paint entries and the error fragment as JSON inside a
            // bridge call string, and any script error is caught inside the page.
            String js = "try {var timingObj = window.performance.timing || {}; var timingJsonStr" +
                    " = JSON.stringify(timingObj); var timingResult = timingObj;\n" +
                    "if(timingJsonStr && timingJsonStr == '{}') timingResult = {'fetchStart': (timingObj || {}).fetchStart, 'loadEventEnd': (timingObj || {}).loadEventEnd, 'domContentLoadedEventEnd': domContentLoadedEventEnd = (timingObj || {}).domContentLoadedEventEnd}; var tmpObj = { 'url': window.location.href, 'timing': timingResult, 'entryType': window" +
                    ".performance.getEntriesByType('paint'), " +
                    "" + loadError + "};" + "SPBridge" + ".invokeNative(\"" + bridgeName +
                    ":// ['knowNothing', 'getH5Performance', '', \" + JSON.stringify(tmpObj)+\"]\");" +
                    "}catch(hybridErr) {}";
            // Nothing is injected without an activity, and any exception here is swallowed so
            // reporting cannot interrupt onPageFinished.
            if (null != mContext) {
                WebViewUtils.loadJavascript(mContext, mWebView, js);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends one preload-hit event per intercepted request, tagged with its URL, so a page served
     * mostly from cache produces many events.
     */
    private void onStatsHitCache(String url) {
        Map<String, String> extras = new HashMap<>();
        extras.put("url", url);
        StatsManager.getInstance().onEvent(mContext, "VE_Stub", "/Counter/Preload/hit", extras);
    }

    private boolean shouldOverrideUrlLoadingInner(final WebView webView, final String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                if ("intent".equals(uri.getScheme())) {
                    try {
                        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // Adding BROWSABLE and clearing component and selector limits the
                            // page's intent to activities that accept implicit browsable intents,
                            // so the page cannot name a specific component.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // MATCH_DEFAULT_ONLY matches the way startActivity resolves implicit
                            // intents, so a non-null result means the launch has a target.
                            if (mContext.getPackageManager().resolveActivity(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                SdkLog.debug(TAG, "shouldOverrideUrlLoadingInner intent " +
                                        "startActivity");
                                mContext.startActivity(intent);
                                return true;
                            } else {
                                String browserFallbackUrl = intent.getStringExtra
                                        ("browser_fallback_url");
                                if (!TextUtils.isEmpty(browserFallbackUrl)) {
                                    if (browserFallbackUrl.startsWith("market://")) {
                                        IntentUtils.openInAppStore(mContext, browserFallbackUrl,
                                                false);
                                    } else {
                                        webView.loadUrl(browserFallbackUrl);
                                    }
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (!HTTP_SCHEMES.contains(uri.getScheme())) {
                    IntentUtils.openInBrowser(mContext, url, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a LoadWeb/H5 stats event from a performance JSON payload. The duration is
     * loadEventEnd minus fetchStart, for example 3500 - 1000 = 2500. A payload whose loadEventEnd
     * is 0 or absent is dropped, since the load event had not ended.
     */
    public void onH5Performance(String tmpObj) {
        if (TextUtils.isEmpty(tmpObj)) {
            return;
        }
        try {
            JSONObject performanceObj = new JSONObject(tmpObj);
            String url = performanceObj.optString("url", "");
            JSONObject timing = performanceObj.optJSONObject("timing");
            long fetchStart = timing.optLong("fetchStart", 0);
            long loadEventEnd = timing.optLong("loadEventEnd", 0);
            if (loadEventEnd == 0) {
                return;
            }
            Map<String, String> extra = new ParamsBuilder()
                    .putDuration(loadEventEnd - fetchStart)
                    .getParams();
            // Error fields come from this client's state, not from the payload; "" + null turns a
            // missing field into the text null.
            if (null != mErrorInfo) {
                extra.put("errorCode", "" + mErrorInfo.errorCode);
                extra.put("description", "" + mErrorInfo.description);
                extra.put("failedUrl", "" + mErrorInfo.failedUrl);
            }
            // Long payloads are split into 500-character parameters.
            if (tmpObj.length() > 500) {
                // Worked example: a payload of 1234 characters gives performance = [0,500),
                // performance1 = [500,1000) and performance2 = [1000,1234), with the else branch
                // setting right to total. A payload of exactly 500 characters stays in the
                // single-key path.
                int total = tmpObj.length();
                int left = 0;
                int right = 0;
                int i = 0;
                while (left < total) {
                    if (total - left > 500) {
                        right = left + 500;
                    } else {
                        right = left + total - left;
                    }
                    String key = i == 0 ? "performance" : "performance" + i;
                    extra.put(key, tmpObj.substring(left, right));
                    left = right;
                    ++i;
                }
            } else {
                extra.put("performance", tmpObj);
            }
            // url is read from the payload, or is empty when the payload lacks it.
            extra.put("url", url);
            StatsManager.getInstance().onEvent(mContext, "VE_Stub", "/Counter/LoadWeb/H5", extra);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Timing is requested on every finished page, including failed ones, so any recorded error
        // goes out with the timing.
        onJsGetPageTime();
        // The patch drops this URL only when no resource error occurred since the load started;
        // HTTP and SSL errors do not set errorUrl.
        if (TextUtils.isEmpty(errorUrl)) {
            webErrorPatch.forgetUrl(url);
        }
        SdkLog.debug(TAG, "onPageFinished: " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SdkLog.debug(TAG, "onPageStarted: " + url);
        // Resets per-load state so that cache hits and errors from the previous page are not
        // carried into this one.
        mErrorInfo = null;
        hitCache = false;
        errorUrl = "";
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On M and later this overload receives errors for every resource, not only the main page,
        // so a failing image also sets errorUrl and mErrorInfo.
        super.onReceivedError(view, request, error);
        String failedUrl = request == null ? "" : request.getUrl().toString();
        int errorCode = error == null ? 0 : error.getErrorCode();
        String description = error == null || error.getDescription() == null ? "" : error
                .getDescription().toString();
        errorUrl = failedUrl;
        webErrorPatch.reloadOnCacheMiss(view, failedUrl, description);
        mErrorInfo = new ErrorInfo();
        mErrorInfo.failedUrl = failedUrl;
        mErrorInfo.description = description;
        mErrorInfo.errorCode = errorCode;
        SdkLog.debug(TAG, "onReceivedError failedUrl=" + failedUrl + " error=" + errorCode + " " +
                "description=" + description);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // A fresh ErrorInfo replaces any earlier one even when request or response is null, and
        // then its fields stay null or 0.
        mErrorInfo = new ErrorInfo();
        if (null != request && null != request.getUrl()) {
            mErrorInfo.failedUrl = request.getUrl().toString();
        }
        if (null != errorResponse) {
            mErrorInfo.description = errorResponse.getReasonPhrase();
            mErrorInfo.errorCode = errorResponse.getStatusCode();
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The super call keeps the default behaviour, which cancels the load instead of
        // proceeding.
        super.onReceivedSslError(view, handler, error);
        mErrorInfo = new ErrorInfo();
        if (null != view) {
            // The view's current URL is recorded, which may be the page rather than the resource
            // whose handshake failed.
            mErrorInfo.failedUrl = view.getUrl();
        }
        if (null != error) {
            mErrorInfo.description = error.toString();
            mErrorInfo.errorCode = error.getPrimaryError();
        }
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        SdkLog.debug(TAG, "shouldInterceptRequest url=" + (request == null ? "" : request.getUrl
                ().toString()));
        // A non-null PreloadManager response is served in place of the network and marks this load
        // as a cache hit.
        WebResourceResponse webResourceResponse = PreloadManager.getInstance()
                .shouldInterceptRequest(mContext, request);
        if (webResourceResponse != null) {
            hitCache = true;
            onStatsHitCache(request == null ? "" : request.getUrl().toString());
            return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // String overload for older platforms; it shares the routing with the request overload.
        SdkLog.debug(TAG, "shouldOverrideUrlLoading url1=" + url);
        if (shouldOverrideUrlLoadingInner(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL becomes an empty string, which the routing treats as not handled.
        String url = request == null || request.getUrl() == null ? "" : request.getUrl().toString();
        SdkLog.debug(TAG, "shouldOverrideUrlLoading url=" + (request == null ? "" : request
                .getUrl().toString()));
        if (shouldOverrideUrlLoadingInner(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // String overload for older platforms; it looks the response up by URL through
        // PreloadManager.interceptUrl instead of by request.
        SdkLog.debug(TAG, "shouldInterceptRequestOld url=" + url);
        WebResourceResponse webResourceResponse = PreloadManager.getInstance()
                .interceptUrl(mContext, url);
        if (webResourceResponse != null) {
            hitCache = true;
            onStatsHitCache(url);
            return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From M on, the request overload records errors, and its super call can forward
        // main-frame errors here, so returning avoids recording them twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        errorUrl = failingUrl;
        webErrorPatch.reloadOnCacheMiss(view, failingUrl, description);
        mErrorInfo = new ErrorInfo();
        mErrorInfo.failedUrl = failingUrl;
        mErrorInfo.description = description;
        mErrorInfo.errorCode = errorCode;
        SdkLog.debug(TAG, "onReceivedError old errorCode=" + errorCode + ",  failedUrl=" +
                failingUrl + ", description=" + description);
    }

    /**
     * Plain holder for the latest error; fields that are never set stay null or 0.
     */
    public static class ErrorInfo {
        public String failedUrl;
        public String description;
        public int errorCode;
    }
}
