/*
 * Defines what a host app supplies to the shared deeplink router, which forwards each of its calls
 * here.
 */
package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface RouterConfig {
    fun isEnabled(): Boolean // 是否开启解析

    fun isDebug(): Boolean // 是否debug模式

    fun getTopActivity(): Activity?

    fun getScheme(): String

    fun getHost(): String

    fun getPath(): String

    fun getQuery(): String

    fun handleIntent(intent: Intent)

    fun getSource(): String

    fun getRouteId(intent: Intent): Long?

    fun resolveUri(intent: Intent, callback: (Uri?) -> Unit)

    fun getFallbackUrl(): String
}
