/*
 * Supplies cache times, protocol, cached header names and loader choice.
 */
package com.lanlatix.weparty.webview.loader

interface WebLoaderConfig {

  /**
   * 设置缓存的保存时间
   */
  fun getCacheTime(): Long

  /**
   * 设置缓存的保存时间
   */
  fun getSaveTime(): Long

  /**
   * 支持缓存的协议，如http|https|file
   */
  fun getProtocol(): String?

  /**
   * 缓存的请求头
   */
  fun getCacheHeaders(): Set<String>

  /**
   * Checked on every load to pick a loader.
   */
  fun getLoaderType(): LoaderType
}
