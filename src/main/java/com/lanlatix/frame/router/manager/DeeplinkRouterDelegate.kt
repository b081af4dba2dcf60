package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Forwards every call to the configured [RouterConfig], falling back to defaults when none is set.
 */
internal class DeeplinkRouterDelegate : DeeplinkRouter {

    /**
     * Null until setConfig is called; until then getters return false, null or an empty string,
     * and calls do nothing.
     */
    private var config: RouterConfig? = null

    override val isEnabled: Boolean
        get() = config?.isEnabled ?: false

    override fun setConfig(config: RouterConfig) {
        // Replaces any earlier config; later calls see only the newest one.
        this.config = config
    }

    override val isDebugMode: Boolean
        get() = config?.isDebugMode ?: false

    override val topActivity: Activity?
        get() = config?.topActivity

    override val scheme: String
        get() = config?.scheme ?: ""

    override val host: String
        get() = config?.host ?: ""

    override val path: String
        get() = config?.path ?: ""

    override val query: String
        get() = config?.query ?: ""

    override fun handleIntent(intent: Intent) {
        config?.handleIntent(intent)
    }

    override val source: String
        get() = config?.source ?: ""

    override fun getRouteId(intent: Intent): Long? {
        return config?.getRouteId(intent)
    }

    override fun resolveUri(intent: Intent, callback: (Uri) -> Unit) {
        // Without a config the callback is never invoked.
        config?.resolveUri(intent, callback)
    }

    override val fallbackUrl: String
        get() = config?.fallbackUrl ?: ""
}
