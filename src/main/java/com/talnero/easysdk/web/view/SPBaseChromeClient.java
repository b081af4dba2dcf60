/*
 * Chrome client that sends page file-picker requests to the host activity and opens child windows
 * through the shared web helper. Both file-chooser entry points go through one routine. It first
 * answers any pending upload callback with null, then stores the new one in a public field and
 * launches a picker under request code 241. The stored callbacks wait in those fields for the
 * picked result to be delivered. The helper supplies a new view only for popups opened by a user
 * gesture, and a closed window is removed through the same helper.
 */
package com.talnero.easysdk.web.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnero.easysdk.web.util.SPWebHelper;

import syvito.util.SdkLog;

public class SPBaseChromeClient extends WebChromeClient {
    private static final String TAG = "SPBaseChromeClient";
    /**
     * Pending callback from the single-Uri openFileChooser path; null when no legacy chooser is
     * waiting.
     */
    public ValueCallback<Uri> mFileUploadMessage;
    /**
     * Pending callback from onShowFileChooser; every chooser request overwrites both fields, so
     * after one request at most one of them is non-null.
     */
    public ValueCallback<Uri[]> mFileUploadMessageForAndroid5;
    /**
     * May be null; every use checks it, and then window requests fall back to super and file
     * choosers launch nothing.
     */
    private SPWebHelper mWebHelper;

    public SPBaseChromeClient(SPWebHelper webHelper) {
        this.mWebHelper = webHelper;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
            filePathCallback, FileChooserParams fileChooserParams) {
        SdkLog.debug(TAG, "onShowFileChooser allowMultiple=" + (fileChooserParams.getMode() ==
                FileChooserParams.MODE_OPEN_MULTIPLE));
        openFileChooserImpl(null, filePathCallback, fileChooserParams);
        // Returning true tells WebView that this client has taken over filePathCallback and will
        // answer it.
        return true;
    }

    /**
     * Not an override: older WebView versions look this method up by signature; acceptType and
     * capture are ignored and the generic GET_CONTENT picker is used.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
            capture) {
        SdkLog.debug(TAG, "openFileChooser");
        openFileChooserImpl(uploadMsg, null, null);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (null != mWebHelper) {
            mWebHelper.removeWebView(window);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        String url = view == null ? "" : view.getUrl();
        SdkLog.debug(TAG, "onProgressChanged url=" + url + " progress=" + newProgress);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
        // Only popups opened by a user gesture get a child view; otherwise super is used, whose
        // default returns false so no window is created.
        if (isUserGesture) {
            if (resultMsg != null) {
                if (resultMsg.obj instanceof WebView.WebViewTransport && mWebHelper != null) {
                    WebView childWebView = mWebHelper.createWebView();
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(childWebView);
                    // Sending the message after setting the transport delivers the child view to
                    // the engine that asked for the window.
                    resultMsg.sendToTarget();
                    return true;
                }
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadFile,
                                     ValueCallback<Uri[]> uploadFiles,
                                     FileChooserParams fileChooserParams) {
        // An earlier chooser that is still waiting is answered with null before it is replaced, so
        // a previous request is not left unanswered when a new one arrives.
        if (mFileUploadMessage != null) {
            mFileUploadMessage.onReceiveValue(null);
        }
        mFileUploadMessage = uploadFile;
        if (mFileUploadMessageForAndroid5 != null) {
            mFileUploadMessageForAndroid5.onReceiveValue(null);
        }
        mFileUploadMessageForAndroid5 = uploadFiles;
        // Without an activity nothing is launched, and the new callbacks stay stored until the
        // next request cancels them.
        if (mWebHelper != null && mWebHelper.getActivity() != null) {
            if (fileChooserParams != null) {
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The picked result comes back to the activity under request code 241.
                    mWebHelper.getActivity().startActivityForResult(intent, 241);
                } catch (ActivityNotFoundException e) {
                    SdkLog.debug(TAG, "no activity to handle file chooser intent");
                    // When no app can handle the intent, the modern callback is answered with null
                    // at once, which releases the page's file input.
                    if (mFileUploadMessageForAndroid5 != null) {
                        mFileUploadMessageForAndroid5.onReceiveValue(null);
                        mFileUploadMessageForAndroid5 = null;
                    }
                }
            } else {
                // Legacy path: any openable content of any MIME type, shown through a system
                // chooser with an empty title.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                mWebHelper.getActivity().startActivityForResult(Intent.createChooser(i, ""), 241);
            }
        }
    }
}
