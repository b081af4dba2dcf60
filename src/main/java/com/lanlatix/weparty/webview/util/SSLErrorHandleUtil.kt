/*
 * Builds the confirm/cancel dialog shown for an SSL error on a URL, and remembers the last URL the
 * user cancelled. When that URL errors again, the negative callback runs at once and no dialog is
 * returned. If the callback returns true, the remembered URL is cleared, so the next error for it
 * asks again.
 */
package com.lanlatix.weparty.webview.util

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.CommonDialog

object SSLErrorHandleUtil {

    private var ignoredUrl: String? = null

    fun createSSLErrorHandleDialog(
        url: String?,
        onPositive: () -> Unit, onNegative: () -> Boolean,
    ): CommonDialog? {
        // A null URL gets no dialog and no callback.
        url ?: return null
        if (url == ignoredUrl) {
            if (onNegative.invoke()) {
                ignoredUrl = null
            }
            return null
        }
        return CommonDialog.Builder()
            .setTitle(ResourceHelper.getString(R.string.common_error))
            .setMessage(ResourceHelper.getString(R.string.common_ssl_error_tip))
            .setCanceledOnTouchOutside(false)
            .setNegativeText(ResourceHelper.getString(R.string.commonui_cancel))
            .setPositiveText(ResourceHelper.getString(R.string.commonui_confirm))
            .setOnPositive { onPositive() }
            .setOnNegative {
                // Set before the callback, so a true result can undo it right away.
                ignoredUrl = url
                if (onNegative()) {
                    ignoredUrl = null
                }
            }
            .build()
    }
}
