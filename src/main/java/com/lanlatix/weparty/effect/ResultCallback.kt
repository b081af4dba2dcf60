package com.lanlatix.weparty.effect

import app.common.AppConfig as BuildConfig
import app.config.AppConfig
import app.log.ILogger

/**
 * The TC effect player's config (TCEffectManager.applyConfig): its logger and its licence. This
 * build holds no licence key, so the player stays unlicensed.
 */
class ResultCallback : AppConfig {

    override val settings: ILogger = EffectProvider().info

    override val appKey: String = ""

    override val hostList: List<String> = emptyList()

    override fun resolveEndpoint(endpoint: String): String = endpoint

    override fun isDebugMode(): Boolean = !BuildConfig.isNativeEnabled()
}
