/*
 * Contract for deciding whether a URL may use the bridge or is blocked.
 */
package com.lanlatix.weparty.webview.jsbridge.manager

interface UrlFilter {

    fun isBridgeUrl(url: String): Boolean

    fun isBlockedUrl(url: String): Boolean
}
