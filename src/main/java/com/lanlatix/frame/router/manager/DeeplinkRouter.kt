package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Deeplink routing API; in the shared delegate nothing takes effect until setRouteHandler supplies a
 * RouterConfig.
 */
interface DeeplinkRouter {
    val isEnabled: Boolean // 是否开启解析

    fun setRouteHandler(config: RouterConfig)

    // True once a config is set and it enables parsing.
    fun isReady(): Boolean

    val isDebugMode: Boolean // 是否debug模式

    val topActivity: Activity?

    val scheme: String

    val host: String

    val path: String

    val query: String

    fun handleIntent(intent: Intent)

    val source: String

    fun getRouteId(intent: Intent): Long?

    fun resolveUri(intent: Intent, callback: (Uri?) -> Unit)

    val fallbackUrl: String
}
