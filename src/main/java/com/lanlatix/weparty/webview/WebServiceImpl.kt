/*
 * Clears the web cache when the global web config names a web version newer than the one stored
 * locally. requestWebConfig registers this object as a listener for that config and parses the
 * current value at once. Later updates arrive through onConfigGet and follow the same path.
 * parseWebConfig compares two dotted three-part versions and, if the configured one is higher,
 * posts doClearCache to the UI thread. There, a lock counter raised by acquireCacheLock and
 * lowered by releaseCacheLock makes the clear skip while any lock is held.
 */
package com.lanlatix.weparty.webview

import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.webview.IWebService
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.withContext
import log.Logger
import app.webconfig.WebConfig

class WebServiceImpl : IWebService, GlobalConfigListener {

    /**
     * Count of outstanding cache locks; acquire and release calls must pair, since nothing bounds
     * or resets it and a negative value also reads as unlocked.
     */
    private var lockCount = 0

    override fun getService(): IWebService = this

    fun acquireCacheLock() {
        lockCount++
    }

    fun releaseCacheLock() {
        lockCount--
    }

    private fun isCacheLocked(): Boolean {
        return lockCount > 0
    }

    override fun clearCache() {
        // The WebView cache is cleared on the UI thread, while the file directory is recreated on
        // the thread pool, so the two finish in no fixed order.
        runOnUiThread { clearWebViewCache() }
        Dispatcher.wenextThreadPoolExecutor.execute { clearWebFileCache() }
    }

    fun requestWebConfig() {
        // Registering before reading means any later update reaches onConfigGet; a missing config
        // list passes null to the parser.
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_WEB_CONFIG, this)
        val value = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_WEB_CONFIG)
        parseWebConfig(value?.getOrNull(0))
    }

    override suspend fun getCacheSize(): Long {
        // When webPath is null the size is 0 and no disk is touched.
        return withContext(Dispatcher.WENEXT_THREAD_POOL) { FileUtils.getFolderSize(File(FilePath.webPath ?: return@withContext 0L)) }
    }

    // Opens the url on the full-screen web page over the current activity.
    override fun openUrl(url: String) {
        val activity = AppUtil.currentActivity() ?: return
        Router.build(activity, "/web/full_screen").putExtra("extra_url", url).navigate()
    }

    // No extra full urls besides the hosts that WebHostWhitelist reads from the config.
    override fun getWhitelist(): Set<String> = emptySet()

    override fun isEnabled(): Boolean = true

    private fun parseWebConfig(json: String?) {
        val webConfig = try {
            gson.fromJson<WebConfig>(json, object : TypeToken<WebConfig>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        webConfig ?: return

        val localWebVersion = WebLocalService.webVersion
        // An empty local version means none is stored, including right after a clear, so nothing
        // is compared.
        if (localWebVersion.isEmpty()) return

        val localArray = localWebVersion.split(".")
        if (localArray.size != 3) {
            Logger.w(TAG_WEB_VIEW, "clearCacheByConfig, local web version split != 3")
            return
        }

        val clearCacheWebVersion = webConfig.version()
        if (clearCacheWebVersion.isEmpty()) {
            Logger.i(TAG_WEB_VIEW, "clearCacheByConfig, clear cache web version is empty")
            return
        }

        val clearCacheArray = clearCacheWebVersion.split(".")
        if (clearCacheArray.size != 3) {
            Logger.w(TAG_WEB_VIEW, "clearCacheByConfig, clear cache web version split != 3")
            return
        }

        Logger.i(TAG_WEB_VIEW, "clearCacheByConfig, localWebVersion:$localWebVersion, clearCacheWebVersion:$clearCacheWebVersion")

        // Example: local 1.2.9 against configured 1.3.0 has equal first parts and 3 > 2 in the
        // second, so the cache clears; 1.2.9 against 1.2.9 does not.
        val clear0 = JsonUtils.toIntOrDefault(clearCacheArray[0], 0)
        val clear1 = JsonUtils.toIntOrDefault(clearCacheArray[1], 0)
        val clear2 = JsonUtils.toIntOrDefault(clearCacheArray[2], 0)

        val local0 = JsonUtils.toIntOrDefault(localArray[0], 0)
        val local1 = JsonUtils.toIntOrDefault(localArray[1], 0)
        val local2 = JsonUtils.toIntOrDefault(localArray[2], 0)

        // Clear only when the configured version is newer than the local one
        if (clear0 > local0 || clear0 == local0 && clear1 > local1
            || clear0 == local0 && clear1 == local1 && clear2 > local2
        ) {
            // Posted to the UI thread, where doClearCache reads the lock count.
            runOnUiThread { doClearCache(localWebVersion, clearCacheWebVersion) }
        }
    }

    private fun doClearCache(localWebVersion: String, clearCacheWebVersion: String) {
        // While locked the clear is dropped, not deferred; it can only happen on a later config
        // parse.
        if (isCacheLocked()) {
            Logger.i(TAG_WEB_VIEW, "clearCacheByConfig, clear cache in web")
            return
        }

        Logger.i(TAG_WEB_VIEW, "clearCacheByConfig, clear cache")
        // Blanking the stored version makes later parses stop at the empty check until a new
        // version is stored, so one config cannot clear twice.
        WebLocalService.webVersion = ""
        clearCache()

        // Reports the version that was cleared and the configured version that triggered it.
        WebViewStatEvent(WebViewStatEvent.Action.CLEAR_CACHE).apply {
            lastVersionStat.setValue(localWebVersion)
            newVersionStat.setValue(clearCacheWebVersion)
            report()
        }
    }

    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        // Config types other than the web config are ignored.
        if (configType != GlobalConfigType.GLOBAL_WEB_CONFIG) return
        parseWebConfig(config.getOrNull(0))
    }

    companion object {

        private const val TAG_WEB_VIEW = "tag_web_view"

        private fun clearWebFileCache() {
            FileUtils.recreateDirectory(FilePath.webPath)
        }

        private fun clearWebViewCache() {
            val activity = AppUtil.currentActivity() ?: return
            // A throwaway WebView on the current activity exists only to call clearCache(true),
            // which includes disk files, and is then destroyed; with no activity nothing is
            // cleared.
            val webView = WeNextWebView(activity)
            webView.clearCache(true)
            webView.destroy()
        }

    }

}
