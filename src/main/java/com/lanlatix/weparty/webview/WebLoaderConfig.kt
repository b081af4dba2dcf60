/*
 * Provides the web loader with fixed settings: a preload host set, a cache time, the web file path
 * as the protocol, and a loader type checked against the global web config.
 */
package com.lanlatix.weparty.webview

import android.util.Log
import app.webconfig.WebConfig
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.storage.file.FilePath
import com.lanlatix.weparty.webview.loader.WebLoaderConfig as IWebLoaderConfig
import com.lanlatix.weparty.webview.loader.LoaderType
import com.google.gson.reflect.TypeToken

class WebLoaderConfig : IWebLoaderConfig {
    private val preloadHosts = setOf(
        "static-assets.example"
    )

    override fun getCacheHeaders(): Set<String> {
        return preloadHosts
    }

    /**
     * 60 * 1000 is 60000 milliseconds, which is one minute.
     */
    private val cacheTimeoutMillis = 60 * 1000L
    /**
     * 20 * 1024 gives 20480, and getSaveTime returns this value.
     */
    private val preloadSizeLimit = 20 * 1024L

    override fun getLoaderType(): LoaderType {
            // The first element of GLOBAL_WEB_CONFIG is parsed as a WebConfig, and a parse failure
            // is logged and treated as null.
            val json = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_WEB_CONFIG)?.getOrNull(0)
            val webConfig = try {
                gson.fromJson<WebConfig?>(json, object : TypeToken<WebConfig>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            if (webConfig == null) {
                return LoaderType.NORMAL
            }
            return LoaderType.NORMAL
    }


    override fun getCacheTime(): Long {
        return cacheTimeoutMillis
    }

    override fun getProtocol(): String? {
        return FilePath.webPath
    }

    override fun getSaveTime(): Long {
        return preloadSizeLimit
    }
}
