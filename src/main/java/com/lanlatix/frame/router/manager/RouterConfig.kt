package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Source of every value DeeplinkRouterDelegate forwards; the delegate applies defaults only while
 * none is set.
 */
interface RouterConfig {
    val isEnabled: Boolean // 是否开启解析

    val isDebugMode: Boolean // 是否debug模式

    val topActivity: Activity?

    val scheme: String

    val host: String

    val path: String

    val query: String

    fun handleIntent(intent: Intent)

    val source: String

    fun getRouteId(intent: Intent): Long?

    fun resolveUri(intent: Intent, callback: (Uri) -> Unit)

    val fallbackUrl: String
}
