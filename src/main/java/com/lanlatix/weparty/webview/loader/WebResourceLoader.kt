/*
 * Picks a loader per request from the shared config; NORMAL returns null.
 */
package com.lanlatix.weparty.webview.loader

import android.webkit.WebResourceResponse

class WebResourceLoader : WebResourceHandler {
  /**
   * Captures config on first use, so later applyConfig calls don't reach it.
   */
  val okHttpResourceLoader: OkHttpResourceLoader by lazy { OkHttpResourceLoader(config) }

  override fun loadResponse(request: ResourceRequest): WebResourceResponse? = when (config.getLoaderType()) {
    LoaderType.NORMAL -> null
    LoaderType.OKHTTP -> okHttpResourceLoader.loadResponse(request)
  }

  companion object {
    var config : WebLoaderConfig = DefaultLoaderConfig()
  }
}
