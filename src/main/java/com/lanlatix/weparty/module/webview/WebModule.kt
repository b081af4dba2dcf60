/*
 * Exposes the web service through a single object that forwards every call to the instance
 * returned by getService() from BaseDynamicModule, and supplies a do-nothing implementation under
 * the feature name "webview".
 */
package com.lanlatix.weparty.module.webview

import com.lanlatix.frame.aab.BaseDynamicModule

object WebModule: BaseDynamicModule<IWebService>(IWebService::class), IWebService {

    override fun getFeatureName(): String = "webview"

    /**
     * The built implementation reports no service, a zero cache size, an empty whitelist and
     * disabled, and ignores openUrl and clearCache.
     */
    override fun emptyService(): IWebService {
        return object : IWebService {
            override fun getService(): IWebService? {
                return null
            }

            override suspend fun getCacheSize(): Long {
                return 0
            }

            override fun openUrl(url: String) {
            }

            override fun clearCache() {
            }

            override fun getWhitelist(): Set<String> {
                return setOf()
            }

            override fun isEnabled(): Boolean {
                return false
            }
        }
    }

    /**
     * Suspends only as long as the delegated getCacheSize does.
     */
    override suspend fun getCacheSize(): Long {
        return getService().getCacheSize()
    }

    override fun openUrl(url: String) {
        getService().openUrl(url)
    }

    override fun clearCache() {
        getService().clearCache()
    }

    override fun getWhitelist(): Set<String> {
        return getService().getWhitelist()
    }

    override fun isEnabled(): Boolean {
        return getService().isEnabled()
    }
}
