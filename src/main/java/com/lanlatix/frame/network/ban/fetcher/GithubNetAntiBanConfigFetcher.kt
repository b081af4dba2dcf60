/*
 * Downloads the config as JSON from one URL with a blocking OkHttp call and parses it with Gson.
 * It returns null on an I/O or parse failure, so the manager can move on to its next fetcher.
 */
package com.lanlatix.frame.network.ban.fetcher

import android.util.Log
import app.common.AppConfig
import log.AppLogger
import app.fensaro.config.NetAntiBanConfig
import com.lanlatix.frame.data.json.gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * @program: Github地址的配置
 */
class GithubNetAntiBanConfigFetcher(private val url: String) : ConfigFetcher {

    /**
     * Built on the first fetch; connect, read and write each wait up to 20 seconds.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20_000L, TimeUnit.MILLISECONDS)
            .readTimeout(20_000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20_000L, TimeUnit.MILLISECONDS)
            .build()
    }

    override suspend fun fetch(): NetAntiBanConfig? {
        val request = Request.Builder().url(url).build()
        var config: NetAntiBanConfig? = null
        try {
            // execute blocks the calling thread and does not reject error statuses, so an error
            // page's body is parsed as well.
            val json = okHttpClient.newCall(request)
                .execute()
                .body
                ?.string()
            config = try {
                gson.fromJson(json, object : TypeToken<NetAntiBanConfig>(){}.type)
            } catch (e: Exception){
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        } catch (e: IOException) {
            AppLogger.e(ConfigFetcher.TAG_HTTP_ANTI_BAN, "GithubNetAntiBanConfigFetcher, e:$e")
        }
        if (AppConfig.isDebug()) {
            // 仅构造调试信息，不输出
            "GithubNetAntiBanConfigFetcher, config:$config"
        }
        // Also null when the response has no body, since Gson returns null for null input.
        return config
    }
}
