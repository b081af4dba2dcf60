package com.lanlatix.frame.router.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Forwards every call to the configured [RouterConfig], falling back to defaults when none is set.
 */
internal class DeeplinkRouterDelegate : DeeplinkRouter {

    /**
     * Null until setRouteHandler is called; until then getters return false, null or an empty string,
     * and calls do nothing.
     */
    private var config: RouterConfig? = null

    override val isEnabled: Boolean
        get() = config?.isEnabled() ?: false

    override fun setRouteHandler(config: RouterConfig) {
        // Replaces any earlier config; later calls see only the newest one.
        this.config = config
    }

    override fun isReady(): Boolean = isEnabled

    override val isDebugMode: Boolean
        get() = config?.isDebug() ?: false

    override val topActivity: Activity?
        get() = config?.getTopActivity()

    override val scheme: String
        get() = config?.getScheme() ?: ""

    override val host: String
        get() = config?.getHost() ?: ""

    override val path: String
        get() = config?.getPath() ?: ""

    override val query: String
        get() = config?.getQuery() ?: ""

    override fun handleIntent(intent: Intent) {
        config?.handleIntent(intent)
    }

    override val source: String
        get() = config?.getSource() ?: ""

    override fun getRouteId(intent: Intent): Long? {
        return config?.getRouteId(intent)
    }

    override fun resolveUri(intent: Intent, callback: (Uri?) -> Unit) {
        // Without a config the callback is never invoked.
        config?.resolveUri(intent, callback)
    }

    override val fallbackUrl: String
        get() = config?.getFallbackUrl() ?: ""
}
