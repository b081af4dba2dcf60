package com.lanlatix.weparty.webview.loader

/**
 *
 * @param url 请求资源的 URL。
 * @param method 请求方式如：GET
 * @param headers 请求头
 * @param isForMainFrame 如果请求源于 main frame，则为 true
 * @param isRedirect 请求的资源是否已被服务重定向
 */
data class ResourceRequest(
  val url: String,
  val method: String,
  val headers: Map<String, String>,
  val isForMainFrame: Boolean,
  val isRedirect: Boolean,
)
