/*
 * Process-wide loader instance and a setter for its shared config.
 */
package com.lanlatix.frame.webview.loader

val webResourceLoader: WebResourceLoaderApi by lazy { WebResourceLoader() }

fun setWebResourceLoaderConfig(config: WebResourceLoaderConfig) {
    WebResourceLoader.loaderConfig = config
}
