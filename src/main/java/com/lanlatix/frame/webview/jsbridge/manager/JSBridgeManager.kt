/*
 * Delegates interception and bypass checks and the trusted-host list to the wrapped config, and
 * exposes one process-wide JSBridgeApi instance built by a factory that callers set.
 */
package com.lanlatix.frame.webview.jsbridge.manager

import bridgeconfig.UserProfileListResponse

class JSBridgeManager(private val config: UserProfileListResponse) : JSBridgeApi {

    companion object {
        var instanceFactory: (() -> JSBridgeManager)? = null
        /**
         * instanceFactory must be set before the first read of instance, or the !! throws; lazy
         * keeps that first result, so later factory changes are ignored.
         */
        val instance: JSBridgeApi by lazy { instanceFactory!!() }
    }

    override fun shouldIntercept(url: String) = config.shouldIntercept(url)

    override fun shouldBypass(url: String) = config.shouldBypass(url)

    fun setTrustedHosts(hosts: List<String>) = config.setTrustedHosts(hosts)
}
