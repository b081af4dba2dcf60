package com.lanlatix.frame.webview.loader

import android.webkit.WebResourceResponse

/**
 * Picks a loader per request from the shared loaderConfig.
 */
class WebResourceLoader : WebResourceLoaderApi {
    companion object {
        var loaderConfig: WebResourceLoaderConfig = DefaultWebResourceLoaderConfig()
    }

    /**
     * The OkHttp loader keeps the config present at its first use, so a later
     * setWebResourceLoaderConfig changes only the loaderType check.
     */
    val okHttpResourceLoader by lazy {
        OkHttpResourceLoader(
            loaderConfig
        )
    }

    override fun loadResource(request: WebResourceRequest): WebResourceResponse? {
        return when (loaderConfig.loaderType) {
            LoaderType.NORMAL -> null
            LoaderType.OKHTTP -> okHttpResourceLoader.loadResource(request)
        }
    }
}
