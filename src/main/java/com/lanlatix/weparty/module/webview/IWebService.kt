/*
 * Declares the web feature's service calls: cache size and clearing, opening a URL, a whitelist
 * and an enabled flag.
 */
package com.lanlatix.weparty.module.webview

import com.lanlatix.frame.aab.ServiceHolder

interface IWebService: ServiceHolder<IWebService> {

    suspend fun getCacheSize(): Long

    fun openUrl(url: String)

    fun clearCache()

    fun getWhitelist(): Set<String>

    fun isEnabled(): Boolean
}
