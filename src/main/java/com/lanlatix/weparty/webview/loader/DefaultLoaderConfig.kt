package com.lanlatix.weparty.webview.loader

class DefaultLoaderConfig : WebLoaderConfig {

    override var protocol: String? = null
    override val loaderType: LoaderType = LoaderType.OKHTTP
    override val cacheTime: Long = 1000L * 60
    /**
     * The loader multiplies this by 1024, so 20,480 gives a 20,971,520-byte cache.
     */
    override val saveTime: Long = 1024L * 20
    override val cacheHeaders: Set<String> = setOf()
}
