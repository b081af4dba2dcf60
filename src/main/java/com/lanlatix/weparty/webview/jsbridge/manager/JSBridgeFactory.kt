package com.lanlatix.weparty.webview.jsbridge.manager

import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeConfig

@Synchronized
fun create(config: JSBridgeConfig): JSBridgeManager {
    return JSBridgeManager(config)
}

/**
 * Must run before the first JSBridgeManager.instance access to have any effect.
 */
fun install(initiator: () -> JSBridgeManager) {
    JSBridgeManager.initiator = initiator
}
