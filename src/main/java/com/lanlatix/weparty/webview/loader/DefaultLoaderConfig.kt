/*
 * Default loader settings: OkHttp loading, no cache directory and therefore no disk cache, and an
 * empty host set, which turns off load reports.
 */
package com.lanlatix.weparty.webview.loader

class DefaultLoaderConfig : WebLoaderConfig {

    override fun getProtocol(): String? = null
    override fun getLoaderType(): LoaderType = LoaderType.OKHTTP
    override fun getCacheTime(): Long = 1000L * 60
    override fun getSaveTime(): Long = 1024L * 20
    override fun getCacheHeaders(): Set<String> = setOf()
}
