/*
 * Defines cached web resource loading and how each load is reported. Implementers supply
 * loadResponse. reportLoad turns one load's details into a LOAD stat event. It maps the cache
 * outcome and redirect flag to the event's constants. It then appends request and response
 * headers, each filtered and renamed by transformHeaders against the CacheHeaders list.
 */
package com.lanlatix.weparty.webview.loader

import android.webkit.WebResourceResponse
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.webview.stat.WebViewStatEvent.Action.LOAD
import com.lanlatix.weparty.webview.stat.WebViewStatEvent.Cache
import com.lanlatix.weparty.webview.stat.WebViewStatEvent.Redirect.FALSE
import com.lanlatix.weparty.webview.stat.WebViewStatEvent.Redirect.TRUE
import java.util.Locale

interface WebResourceHandler {
  /**
   * 加载缓存资源
   */
  fun loadResponse(request: ResourceRequest): WebResourceResponse?

  /**
   * 转换端内resHeaders为H5 CacheAgent资源头
   */
  fun transformHeaders(headers: Map<String, String>): Map<String, String> {
    // Keeps only listed headers, matched case-insensitively; for example Cache-Control: no-cache
    // becomes cache_control to no-cache, while Content-Type is dropped.
    return headers.mapNotNull {
      // Lowercasing can make keys collide; toMap keeps the later pair, so Etag then ETag yields
      // the ETag value.
      val key = it.key.lowercase(Locale.ROOT)
      if (CacheHeaders.CACHE_HEADERS.contains(key)) {
        key.replace("-", "_") to it.value
      } else {
        null
      }
    }.toMap(HashMap())
  }

  /**
   * Names must stay lowercase here, since incoming keys are lowercased before lookup.
   */
  object CacheHeaders {
    val CACHE_HEADERS = setOf(
      "pragma", "cache-control", "expires",
      "last-modified", "if-modified-since", "date",
      "etag", "if-none-match",
      "x-swift-cachetime", "x-swift-savetime",
      "x-cache", "via", "age"
    )
  }

  /**
   * 记录资源加载日志
   *
   * @param loaderType 加载器逻辑
   * @param url 请求url
   * @param method 请求方式如：GET
   * @param cacheType 命中的缓存方式：如直接读缓存
   * @param isRedirect 是否重定向
   * @param code 状态码
   * @param protocol 协议
   * @param requestHeaders H5 CacheAgent资源
   * @param responseHeaders H5 CacheAgent资源
   */
  fun reportLoad(
    loaderType : LoaderType,
    url: String,
    method: String,
    cacheType: WebCacheType,
    isRedirect : Boolean,
    code: Int,
    protocol: String,
    requestHeaders: Map<String, String>,
    responseHeaders: Map<String, String>,
    duration: Long
  ) {
    WebViewStatEvent(LOAD).apply {
      uriParam setAndChain url
      typeParam setAndChain loaderType.type
      methodParam setAndChain method
      codeParam setAndChain code
      cacheParam setAndChain when (cacheType) {
        WebCacheType.NO_LOCAL_CACHE -> Cache.NO_CACHE
        WebCacheType.DIRECT_LOCAL_CACHE -> Cache.DIRECT_CACHE
        WebCacheType.REDIRECT_LOCAL_CACHE -> Cache.REDIRECT_CACHE
      }
      redirectParam setAndChain when (isRedirect) {
        true -> TRUE
        else -> FALSE
      }
      durationParam setAndChain duration
      protocolParam setAndChain protocol
      // Request headers are added first, then response headers, both filtered the same way.
      addParams(transformHeaders(requestHeaders))
      addParams(transformHeaders(responseHeaders))
    }.report()
  }
}
