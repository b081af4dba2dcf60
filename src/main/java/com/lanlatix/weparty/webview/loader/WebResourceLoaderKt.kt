/*
 * Replaces the shared loader config and exposes one lazily created loader.
 */
package com.lanlatix.weparty.webview.loader

fun applyConfig(config: WebLoaderConfig) {
  WebResourceLoader.config = config
}

val webResourceLoader: WebResourceHandler by lazy {
  WebResourceLoader()
}
