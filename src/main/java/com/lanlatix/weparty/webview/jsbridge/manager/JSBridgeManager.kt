/*
 * Adapts the imported filter type to this package's UrlFilter interface by passing allow checks,
 * block checks and host rules to the wrapped config.
 */
package com.lanlatix.weparty.webview.jsbridge.manager

import filter.UrlFilter as JSBridgeConfig

class JSBridgeManager(private val config: JSBridgeConfig) : com.lanlatix.weparty.webview.jsbridge.manager.UrlFilter {

    override fun isBridgeUrl(url: String): Boolean {
        return config.isAllowed(url)
    }

    override fun isBlockedUrl(url: String): Boolean {
        return config.isBlocked(url)
    }

    fun setAllowedHosts(hosts: List<String>) {
        config.setRules(hosts)
    }

    companion object {

        var initiator: (() -> JSBridgeManager)? = null

        /**
         * Built once, on first access, by calling initiator, so install must run before any read;
         * a null initiator throws here.
         */
        val instance: UrlFilter by lazy { initiator!!.invoke() }
    }
}
