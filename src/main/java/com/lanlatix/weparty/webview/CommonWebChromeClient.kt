/*
 * Bridges WebView chrome events to the host callback of a WebViewController and serves HTML file
 * inputs through the app's own media picker. Progress and title updates are dropped when there is
 * no callback or its host is not active. A file chooser request registers a one-shot launcher on
 * the top FragmentActivity, maps the page's accept types to a media type and asks for one item.
 */
package com.lanlatix.weparty.webview

import android.net.Uri
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.imageselect.SelectImageContract
import com.lanlatix.weparty.imageselect.SelectImageRequest
import com.lanlatix.frame.imageselect.model.MediaType

class CommonWebChromeClient(val webView: WebViewController) : WebChromeClient() {

    override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val host = webView.getWebViewCallback() ?: return
        if (!host.isHostActive()) return
        webView.getWebViewCallback()?.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: android.webkit.WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        val host = webView.getWebViewCallback() ?: return
        if (!host.isHostActive()) return
        webView.getWebViewCallback()?.setTitle(title)
    }

    /**
     * Kept so that the result lambda can unregister the same launcher it was delivered through;
     * each chooser call replaces it.
     */
    private var fileChooserLauncher: ActivityResultLauncher<SelectImageRequest>? = null

    override fun onShowFileChooser(view: android.webkit.WebView?, callback: android.webkit.ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        val activity = AppUtil.getTopActivity()
        // Returning false tells WebView that the callback will not be invoked.
        if (activity !is FragmentActivity) {
            return false
        }
        val resultRegister = activity.activityResultRegistry
        fileChooserLauncher = resultRegister.register("SelectImage", SelectImageContract()) {
            fileChooserLauncher?.unregister()
            // An empty path counts as a cancelled pick, so WebView gets null.
            if (it.path.isNullOrEmpty()) {
                callback?.onReceiveValue(null)
            } else {
                val uri = Uri.parse(it.uri)
                callback?.onReceiveValue(arrayOf(uri))
            }
        }

        val acceptTags = buildList {
            params?.acceptTypes?.forEach { add(it) }
        }
        val isImage = acceptTags.contains("image/*")
        val isVideo = acceptTags.contains("video/*")
        val mediaType = if (isImage && isVideo) {
            MediaType.ALL
        } else if (isVideo) {
            MediaType.VIDEO
        } else {
            MediaType.IMAGE
        }
        fileChooserLauncher?.launch(SelectImageRequest(1, "", null, mediaType))
        return true
    }
}
