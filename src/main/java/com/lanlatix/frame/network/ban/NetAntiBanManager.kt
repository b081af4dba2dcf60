/*
 * Keeps one remote config in memory and in NetPref, refreshes it through an ordered list of
 * fetchers, and pushes the result to registered listeners. The cache starts from the stored JSON.
 * fetchConfig runs in a coroutine and tries each fetcher until one returns non-null, then saves,
 * timestamps and dispatches the values. A forced fetch also arms a task on the serial handler that
 * refetches unforced every five minutes. The getters read cachedConfig and fall back to empty
 * collections, or to null for headers.
 */
package com.lanlatix.frame.network.ban

import android.util.Log
import app.common.AppConfig
import log.AppLogger
import app.meta.Described
import app.fensaro.config.NetAntiBanConfig
import app.fensaro.listener.NetAntiBanListener
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.network.ban.fetcher.ConfigFetcher
import com.lanlatix.frame.network.ban.fetcher.GithubNetAntiBanConfigFetcher
import com.lanlatix.frame.network.ban.fetcher.HttpNetAntiBanConfigFetcher
import com.lanlatix.frame.network.sp.NetPref
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

/**
 * @program: 反封禁的管理
 **/
class NetAntiBanManager(config: Described) : BaseFrame<NetAntiBanListener>(), NetAntiBanApi {

    /**
     * 5 * 60_000L is 300,000 ms. It serves both as the delay between scheduled runs and as the
     * staleness threshold for unforced fetches.
     */
    companion object {

        /** 更新反封禁配置的时间 */
        private const val FETCH_NET_ANTI_BAN_TIME = 5 * 60_000L
    }

    // 上次请求反封禁的时间
    private var lastFetchTime = 0L

    // 获取反封禁配置的队列
    private val fetchers = ArrayList<ConfigFetcher>()

    // 本地缓存
    private var cachedConfig: NetAntiBanConfig? = try {
        // Restores the last saved config. Unparseable stored JSON lands in the catch and leaves
        // the cache null, so the getters return empties.
        gson.fromJson(NetPref.netAntiBanConfig, object : TypeToken<NetAntiBanConfig>(){}.type)
    } catch (e: Exception){
        Log.e("tag_gson", "froJsonErrorNull, e:$e")
        null
    }

    /**
     * Each run fetches without forcing and then schedules itself again, which forms a five-minute
     * loop.
     */
    private val fetchTask = Runnable {
        fetchConfig(false)
        scheduleFetch()
    }

    /**
     * Fetcher order sets priority, so the title URL is tried before the subtitle URL. An empty
     * value adds no fetcher, and with no fetchers a fetch never changes the cache.
     */
    init {
        if(config.getTitle().isNotEmpty()) {
            fetchers.add(HttpNetAntiBanConfigFetcher(config.getTitle()))
        }
        if (config.getSubtitle().isNotEmpty()) {
            fetchers.add(GithubNetAntiBanConfigFetcher(config.getSubtitle()))
        }
    }

    override fun applyConfig(listener: NetAntiBanListener) {
        register(listener)
    }

    override fun getHeaders(): Map<String, String>? {
        return cachedConfig?.replace
    }

    override fun getHosts(): List<String> {
        return cachedConfig?.host ?: emptyList()
    }

    override fun fetchConfig(force: Boolean) {
        launch {
            // When reporting is disabled, the whole call is skipped, including scheduling.
            if (!AppConfig.isReportEnabled()){
                AppLogger.i(ConfigFetcher.TAG_HTTP_ANTI_BAN, "fetchConfig, test env return")
                return@launch
            }
            if (AppConfig.isDebug()) {
                // 仅构造调试信息，不输出
                "fetchConfig, force:$force"
            }
            // Only a forced call starts the loop again; the loop's own runs pass false.
            if (force) {
                scheduleFetch()
            }
            // For example, lastFetchTime 0 makes the first unforced call fetch. After a success at
            // time t, unforced calls fetch again only after t + 300,000 ms.
            if (force || System.currentTimeMillis() - lastFetchTime > FETCH_NET_ANTI_BAN_TIME) {
                var config: NetAntiBanConfig? = null
                for (fetcher in fetchers) {
                    val result = fetcher.fetch()
                    if (result != null) {
                        config = result
                        break
                    }
                }
                // If every fetcher returns null, the cache, timestamp and listeners stay
                // unchanged, so the next unforced call tries again.
                if (config != null) {
                    cachedConfig = config
                    config.toJson()?.let {
                        NetPref.netAntiBanConfig = it
                    }
                    lastFetchTime = System.currentTimeMillis()
                    // Listeners get their values through the getters, so they see the cache that
                    // was just updated; setReplace is skipped when the config has no headers.
                    dispatch {
                        it.setHost(getHosts())
                        it.setBackupHost(getIps())
                        getHeaders()?.let { headers -> it.setReplace(headers) }
                        it.setDns(getParams())
                    }
                }
            }
        }
    }

    override fun getParams(): Map<String, String> {
        return cachedConfig?.dns ?: emptyMap()
    }

    override fun getIps(): List<String> {
        return cachedConfig?.backupHost ?: emptyList()
    }

    /**
     * Does not cancel the scheduled task or reset lastFetchTime, so the loop keeps running.
     */
    override fun clear() {
        NetPref.netAntiBanConfig = ""
        cachedConfig = null
    }

    /** 定时拉取反封禁配置 */
    private fun scheduleFetch() {
        // Drops a pending run, then runs fetchTask once after five minutes on the serial handler.
        removeFromSerialHandler(fetchTask)
        runOnSerialHandler(fetchTask, FETCH_NET_ANTI_BAN_TIME)
    }
}
