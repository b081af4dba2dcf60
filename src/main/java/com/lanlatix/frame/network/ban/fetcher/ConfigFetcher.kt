/*
 * A config source whose fetch returns a config, or null on failure; the tag labels log lines from
 * these sources.
 */
package com.lanlatix.frame.network.ban.fetcher

import app.fensaro.config.NetAntiBanConfig

/**
 * @program: 抓取配置的接口
 */
interface ConfigFetcher {

    suspend fun fetch(): NetAntiBanConfig?

    companion object {

        const val TAG_HTTP_ANTI_BAN = "tag_http_anti_ban"
    }
}
