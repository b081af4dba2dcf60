/*
 * Builds a JSBridgeManager from a filter and registers the factory that JSBridgeManager.instance
 * calls on first use.
 */
package com.lanlatix.weparty.webview.jsbridge.manager

import filter.UrlFilter

@Synchronized
fun create(config: UrlFilter): JSBridgeManager {
    return JSBridgeManager(config)
}

fun install(initiator: () -> JSBridgeManager) {
    JSBridgeManager.initiator = initiator
}
