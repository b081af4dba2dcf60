/*
 * Connects a WebView to the host app by installing chrome and page clients, a JavaScript bridge, a
 * marked user agent and activity lifecycle hooks. It keeps a stack of WebViews so extra windows
 * can be layered inside one parent container. The activity must forward file-chooser and
 * storage-permission results here: file-chooser results go to callbacks held on the chrome client,
 * and a granted write permission resumes a deferred image save. Long-pressing an image in an
 * SPWebView opens a dialog whose Save button checks permission, then either enqueues a
 * DownloadManager request for a URL or decodes inline base64 data on a background thread.
 */
package com.talnero.easysdk.web.util;

import app.permission.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.easysdk.entry.SyviToSDK;
import com.talnero.easysdk.web.view.H5PerformanceCallback;
import com.talnero.easysdk.web.view.SPBaseChromeClient;
import com.talnero.easysdk.web.view.SPBaseWebViewClient;
import com.talnero.easysdk.web.view.SPWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.stats.ParamsBuilder;
import app.stats.StatsManager;

import compat.PermissionCompat;

import syvito.util.SdkLog;

import app.util.WebViewUtils;
import app.util.IntentUtils;

import app.bridge.BridgeServiceHelper;

import spconfig.ConfigManager;

/**
 * Lifecycle callbacks only take effect once registered on the Application, which initWebView does
 * for each WebView it sets up.
 */
public class SPWebHelper implements Application.ActivityLifecycleCallbacks, H5PerformanceCallback {

    public Application application;
    public Activity activity;
    public WebView webView;
    /**
     * Container taken from a WebView's parent at init time; findParentGroup falls back to it for
     * WebViews that are not attached yet, such as those from createWebView.
     */
    public ViewGroup parentGroup;
    /**
     * At most one save-image dialog is kept here; showSaveImageDialog replaces it and
     * onActivityDestroyed dismisses it.
     */
    public AlertDialog dialog;
    public SPBaseChromeClient chromeClient;
    public SPBaseWebViewClient webViewClient;
    /**
     * Created on the first initWebView and kept across later calls, so every WebView this helper
     * sets up shares one handler.
     */
    public BridgeServiceHelper jsHandler;

    /**
     * Window stack whose last element is the topmost WebView; pushWebView, removeFromStack and
     * currentWebView keep that ordering.
     */
    public List<WebView> webViews = new ArrayList<>();
    /**
     * The activity must pass these request codes back through onActivityResult and
     * onRequestPermissionsResult for uploads and deferred saves to complete.
     */
    public static final int RESULT_FILE_CHOOSER = 241;
    public static final int RESULT_SAVE_IMAGE = 242;

    /**
     * Leaves every field null, so initWebView has to run before anything that uses webView,
     * activity or application.
     */
    public SPWebHelper() {
    }

    public SPWebHelper(Application application, Activity activity, WebView webView) {
        initWebView(application, activity, webView);
    }

    /**
     * The chrome client is given this helper, and the page client is bound to this activity and
     * WebView.
     */
    public void initWebView(Application application, Activity activity, WebView webView) {
        initWebView(application, activity, webView,
                new SPBaseChromeClient(this), new SPBaseWebViewClient(activity, webView));
    }

    /**
     * May run several times, as createWebView does; each call overwrites the fields with the new
     * WebView, registers the lifecycle callbacks again and pushes it on the stack. webView must be
     * non-null, because setWebChromeClient below dereferences it without a check.
     */
    public void initWebView(Application application, Activity activity, WebView webView,
                            SPBaseChromeClient chromeClient, SPBaseWebViewClient webViewClient) {
        if (jsHandler == null) {
            jsHandler = new BridgeServiceHelper(this);
        }
        // parentGroup is only replaced when the WebView is currently attached; otherwise the
        // earlier container stays.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            parentGroup = (ViewGroup) webView.getParent();
        }
        // Only an SPWebView gets the long-press listener and the JavaScript bridge; an existing
        // click listener is left in place.
        if (webView instanceof SPWebView) {
            SPWebView sPWebView = (SPWebView) webView;
            if (sPWebView.getWebClickListener() == null) {
                sPWebView.setWebClickListener(new SPWebView.WebClickListener() {
                    @Override
                    public void onImageLongClick() {
                        showSaveImageDialog();
                    }
                });
            }
            // Page scripts reach JsBridge.invokeNative as window.SPBridge; such calls run on a
            // WebView background thread, not the main thread.
            webView.addJavascriptInterface(new JsBridge(), "SPBridge");
        }
        this.application = application;
        this.activity = activity;
        this.webView = webView;
        this.chromeClient = chromeClient;
        this.webViewClient = webViewClient;
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Remote inspection is a static, process-wide switch, turned on for every WebView in
        // non-production builds.
        if (!SyviToSDK.isProd()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Appends markers pages can look for, giving for example "<default UA>;
        // SyviToSdk;SPPreload" when the config check passes, or only "; SyviToSdk" when it does
        // not.
        String ua = webView.getSettings().getUserAgentString() + "; SyviToSdk";
        boolean configAllowed = ConfigManager.getInstance().isConfigAllowed();
        if (configAllowed) {
            ua += ";SPPreload";
        }
        webView.getSettings().setUserAgentString(ua);
        IntentUtils.init(activity);
        application.registerActivityLifecycleCallbacks(this);
        addWebView(webView);
    }

    /**
     * Only RESULT_FILE_CHOOSER is handled. The older single-Uri callback wins over the array
     * callback, and each callback is cleared after one delivery so a later file chooser can be
     * opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_FILE_CHOOSER) {
            SdkLog.debug("SPWebHelper", "onActivityResult openFileChooser resultCode=" + resultCode);
            if (resultCode == Activity.RESULT_OK && intent != null && chromeClient != null) {
                if (chromeClient.mFileUploadMessage != null) {
                    chromeClient.mFileUploadMessage.onReceiveValue(intent.getData());
                    chromeClient.mFileUploadMessage = null;
                } else if (chromeClient.mFileUploadMessageForAndroid5 != null) {
                    try {
                        if (intent.getDataString() != null) {
                            Uri.parse(intent.getDataString());
                        } else if (intent.getClipData() != null) {
                            final int count = intent.getClipData().getItemCount();
                            Uri[] array = new Uri[count];
                            for (int i = 0; i < count; i++) {
                                Uri u = intent.getClipData().getItemAt(i).getUri();
                                array[i] = u;
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    // The framework parser turns the result code and intent into the Uri array the
                    // page's file input receives.
                    chromeClient.mFileUploadMessageForAndroid5.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    chromeClient.mFileUploadMessageForAndroid5 = null;
                }
            } else {
                // On cancel or missing data, null is delivered so the page's pending file input
                // finishes empty instead of waiting.
                SdkLog.debug("SPWebHelper", "onActivityResult openFileChooser data invalid intent=" + intent + " chromeClient=" + chromeClient);
                if (chromeClient.mFileUploadMessage != null) {
                    chromeClient.mFileUploadMessage.onReceiveValue(null);
                    chromeClient.mFileUploadMessage = null;
                } else if (chromeClient.mFileUploadMessageForAndroid5 != null) {
                    chromeClient.mFileUploadMessageForAndroid5.onReceiveValue(null);
                    chromeClient.mFileUploadMessageForAndroid5 = null;
                }
            }
        }

    }

    /**
     * The loop is bounded by the shorter array, so with two permissions but one grant result only
     * index 0 is checked; the first granted WRITE_EXTERNAL_STORAGE triggers a download and ends
     * the loop.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RESULT_SAVE_IMAGE) {
            int length = permissions.length;
            if (grantResults.length < length) {
                length = grantResults.length;
            }
            for (int i = 0; i < length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the save that saveImage deferred; downloadImage reads the hit-test
                    // result again at this point.
                    downloadImage();
                    return;
                }
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The new view has no parent, so addWebView attaches it to the stored parentGroup; it then
     * becomes both the webView field and the top of the stack.
     */
    public WebView createWebView() {
        SPWebView webView = new SPWebView(getActivity());
        initWebView(application, activity, webView);
        return webView;
    }


    /**
     * Returns true when back was consumed: first by webView history, then, with more than one
     * stacked window, by asking the top one to close through JavaScript. With one WebView and no
     * history it returns false so the activity handles back itself.
     */
    public boolean goBack() {
        reportBackPress();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (webViews.size() > 1 && currentWebView() != null) {
            currentWebView().loadUrl("javascript:window.close()");
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only the activity this helper was set up with counts; resumeTimers acts on all WebViews
        // in the process.
        if (this.activity == activity && webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Tears down the WebView held in the webView field and unregisters so later activities no
        // longer reach this helper.
        if (this.activity == activity) {
            WebViewUtils.destroyWebView(webView);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Appends the view as the last child so it draws above earlier windows, skipping the add when
     * it is already a child. With no known container the view is neither attached nor pushed.
     */
    public void addWebView(WebView webView) {
        ViewGroup parentGroup = findParentGroup(webView);
        if (parentGroup != null) {
            boolean childAdded = false;
            for (int i = 0; i < parentGroup.getChildCount(); i++) {
                if (parentGroup.getChildAt(i) == webView) {
                    childAdded = true;
                    break;
                }
            }
            if (!childAdded) {
                parentGroup.addView(webView, parentGroup.getChildCount());
            }
            pushWebView(webView);
        }
    }

    /**
     * Popping before removing the view means the webView field already points at the new top when
     * the view leaves the layout.
     */
    public void removeWebView(WebView webView) {
        ViewGroup parentGroup = findParentGroup(webView);
        if (parentGroup != null) {
            removeFromStack(webView);
            parentGroup.removeView(webView);
        }
    }

    /**
     * Falls back to the webView field when the stack is empty.
     */
    public final WebView currentWebView() {
        if (webViews.size() > 0) {
            return webViews.get(webViews.size() - 1);
        }
        return webView;
    }

    /**
     * When the last entry is removed the stack is empty and webView keeps the removed view.
     */
    public final void removeFromStack(WebView webView) {
        if (webView != null && webViews.contains(webView)) {
            webViews.remove(webView);
            if (webViews.size() > 0) {
                this.webView = webViews.get(webViews.size() - 1);
            }
        }
    }

    /**
     * Duplicates are ignored, so a WebView appears at most once in the stack.
     */
    public final void pushWebView(WebView webView) {
        if (webView != null && !webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    /**
     * Sends the webView field's URL, or an empty string when there is none, and sends nothing
     * without an activity.
     */
    public final void reportBackPress() {
        if (activity != null) {
            Map<String, String> resultMap = new ParamsBuilder()
                    .put("url", webView != null ? webView.getUrl() : "").getParams();
            StatsManager.getInstance().onEvent(activity, "VE_Click", "/Counter/BackPress/0", resultMap);
        }
    }

    /**
     * Prefers the view's real parent, otherwise the stored parentGroup, which may itself be null.
     */
    public final ViewGroup findParentGroup(WebView webView) {
        ViewGroup findParentGroup = parentGroup;
        if (webView != null && webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
            findParentGroup = (ViewGroup) webView.getParent();
        }
        return findParentGroup;
    }

    /**
     * Returns true only when a download was enqueued right away. It returns false when permission
     * had to be requested (the save then continues in onRequestPermissionsResult), when there is
     * nothing to save, and on the base64 path.
     */
    public boolean saveImage() {
        if (webView != null && activity != null) {
            if (PermissionCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    PermissionRequester.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_SAVE_IMAGE);
                } catch (ActivityNotFoundException e) {
                    //ignore
                }
                return false;
            }
            return downloadImage();
        }
        return false;
    }

    public final boolean downloadImage() {
        try {
            // The hit test describes the element last touched, so this has to run soon after the
            // long press that opened the dialog.
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imgUrl = hitTestResult.getExtra();
                if (URLUtil.isValidUrl(imgUrl)) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imgUrl));
                    String fileName = fileNameFromUrl(imgUrl);
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = timestamp() + ".png";
                    } else if (!IntentUtils.isImageUrl(fileName)) {
                        fileName = fileName + ".png";
                    }
                    // Files go to the public Pictures directory with an "SP_" prefix, and the
                    // system notification stays after completion.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "SP_" + fileName);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    return true;
                } else {
                    // Not a URL: treat the extra as inline base64 image data
                    saveBase64Image(imgUrl);
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * Percent-escapes are decoded first, then the string is cut at the first '?' and then at the
     * first '&', and the last path segment is kept. For "a%2Fb.png?x=1" this gives "a/b.png?x=1",
     * then "a/b.png", then "b.png". If decoding fails, the raw string is used.
     */
    public final String fileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.contains("&")) {
            url = url.substring(0, url.indexOf("&"));
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public final String timestamp() {
        // Fourteen digits to the second, using the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * Any header mentioning "png" in any case selects PNG. Everything else, including an empty
     * header, selects JPEG.
     */
    public final Bitmap.CompressFormat getCompressFormat(String imageType) {
        if (!TextUtils.isEmpty(imageType) && imageType.trim().toLowerCase().contains("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public final void saveBase64Image(final String imgBase64) {
        // Work runs off the main thread, and every failure is swallowed, so the caller learns
        // nothing about the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                FileOutputStream fos = null;
                try {
                    String imageData = imgBase64;
                    String imageInfo = "";
                    // For a data URL such as "data:image/png;base64,<payload>" the header picks
                    // PNG and the payload is decoded. Without a comma the whole string is decoded
                    // and JPEG is chosen.
                    String[] parts = imageData.split(",");
                    if (parts.length > 1) {
                        imageInfo = parts[0];
                        imageData = parts[1];
                    }
                    Bitmap.CompressFormat compressFormat = getCompressFormat(imageInfo);
                    String fileName = "SP_" + timestamp() + (compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
                    byte[] imgBytes = Base64.decode(imageData, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
                    // Bytes that do not decode to an image write no file at all, because the
                    // bitmap is re-encoded rather than the raw bytes being copied.
                    if (bitmap == null) {
                        return;
                    }
                    File imageFile = new File(pictureDir, fileName);
                    fos = new FileOutputStream(imageFile);
                    // Quality 100 applies to JPEG; PNG is lossless and ignores the value.
                    bitmap.compress(compressFormat, 100, fos);
                    fos.flush();
                    bitmap.recycle();
                } catch (Exception e) {
                    //ignore
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                }
            }
        }).start();
    }

    public final void showSaveImageDialog() {
        if (activity == null) {
            return;
        }
        // Any earlier dialog is dismissed before the field is replaced, so only one stays on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Save Current Image")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveImage();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Being an inner class gives the bridge access to the helper's jsHandler. Callers get an empty
     * string when no handler exists or the handler throws.
     */
    public class JsBridge {
        @JavascriptInterface
        public String invokeNative(String data) {
            try {
                if (jsHandler != null) {
                    return jsHandler.invokeNative(data);
                }
            } catch (Throwable throwable) {
                //ignore
            }
            return "";
        }
    }

    @Override
    public void onH5Performance(String performanceJson) {
        // Performance reports are passed to the page client and dropped when there is none.
        if (webViewClient != null) {
            webViewClient.onH5Performance(performanceJson);
        }
    }
}
