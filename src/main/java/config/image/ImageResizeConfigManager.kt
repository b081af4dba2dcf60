/*
 * Gives an image URL source a map from host to resize template, plus URL resolution, an HTTP
 * client and a context. The map starts with built-in templates for each known host. It is then
 * merged with the remote GLOBAL_CDN_RESIZE config, or with the cached copy of it when no remote
 * value exists yet. Later updates arrive through onConfigGet, are cached, and are merged on the UI
 * thread, so matching hosts take the new template and new hosts are added.
 */
package config.image

import android.content.Context
import android.util.Log
import app.image.url.ImageUrlSource
import app.log.AppLogger
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.image.datasource.local.ImageLocalService
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient

class ImageResizeConfigManager : ImageUrlSource, GlobalConfigListener {
    private val resizeTemplates: HashMap<String, String> = hashMapOf()

    private val ossHosts: HashSet<String> = hashSetOf(
        "bucket-alpha.oss-ap-southeast-1.example",
        "bucket-alpha.oss-accelerate.example",
        "bucket-alpha.oss-accelerate-overseas.example",
        "bucket-beta.oss-ap-southeast-1.example",
        "bucket-beta.oss-accelerate.example",
        "bucket-beta.oss-accelerate-overseas.example"
    )

    private val cosHosts: HashSet<String> = hashSetOf(
        "system-bucket.cos.eu-frankfurt.example",
        "system-bucket.cos.accelerate.example",
        "user-bucket.cos.eu-frankfurt.example",
        "user-bucket.cos.accelerate.example"
    )

    private val cdnHosts: HashSet<String> = hashSetOf("cdn.images.example")

    private val mediaHosts: HashSet<String> = hashSetOf("media-alpha.example", "media-beta.example")

    private val resourceMediaHosts: HashSet<String> = hashSetOf("resource-media.example", "user-media.example")

    init {
        // Default resize query template per image host
        ossHosts.forEach { resizeTemplates[it] = "x-oss-process=image/resize,w_\${width},h_\${height},m_mfit" }
        cosHosts.forEach { resizeTemplates[it] = "imageMogr2/thumbnail/\${width}x\${height}>" }
        cdnHosts.forEach { resizeTemplates[it] = "image_process=resize,fw_\${width},fh_\${height}" }
        mediaHosts.forEach { resizeTemplates[it] = "x-oss-process=image/resize,w_\${width},h_\${height},m_mfit" }
        resourceMediaHosts.forEach { resizeTemplates[it] = "imageMogr2/thumbnail/\${width}x\${height}>" }

        // The listener is registered before the current value is read, so an update that arrives
        // between these two steps is still handled.
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_CDN_RESIZE, this)
        globalConfigManager.getConfig(GlobalConfigType.GLOBAL_CDN_RESIZE)?.let {
            applyConfigList(it)
        } ?: run {
            // Fall back to the locally cached config
            val cachedConfig = ImageLocalService.resizeQueryConfig
            // The cached string is applied but not written back, since it came from the cache.
            if (cachedConfig.isNotEmpty()) {
                applyResizeConfigJson(cachedConfig)
            }
        }
    }

    override fun resolveUrl(oldUrl: String): String {
        return App.instance.getNetworkService().getRealUrl(oldUrl)
    }

    override fun getHttpClient(): OkHttpClient {
        return App.instance.getNetworkService().getHttpClient()
    }

    /**
     * Returns the live map, not a copy, so later merges show up in it.
     */
    override fun getTemplates(): HashMap<String, String> {
        return resizeTemplates
    }

    override fun getContext(): Context {
        return App.instance
    }

    /**
     * A parse failure is logged and leaves the templates unchanged. A parsed map is merged on the
     * UI thread, so the update may land after this method returns.
     */
    private fun applyResizeConfigJson(resizeConfig: String) {
        val parsedConfig = try {
            gson.fromJson<Map<String, String>>(resizeConfig, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        parsedConfig ?: return
        AppLogger.debug("tag_image_config", "handleResizeQueryConfig, configs:$parsedConfig")
        runOnUiThread {
            resizeTemplates.putAll(parsedConfig)
        }
    }

    /**
     * Uses only the first list element; an empty list or an empty string changes nothing.
     * Otherwise the raw JSON is cached before it is applied.
     */
    private fun applyConfigList(list: List<String>) {
        val resizeQueryConfig = list.getOrNull(0) ?: return
        if (resizeQueryConfig.isEmpty()) {
            return
        }
        AppLogger.debug("tag_image_config", "onNewConfigGet, resizeQueryConfig:$resizeQueryConfig")
        ImageLocalService.resizeQueryConfig = resizeQueryConfig
        applyResizeConfigJson(resizeQueryConfig)
    }

    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (configType != GlobalConfigType.GLOBAL_CDN_RESIZE) {
            return
        }
        applyConfigList(config)
    }
}
