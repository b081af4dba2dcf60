/*
 * Labels which local cache, if any, served a loaded web resource.
 */
package com.lanlatix.weparty.webview.loader

enum class WebCacheType(val cache: Int) {
  NO_LOCAL_CACHE(0),      //没有命中本地缓存
  DIRECT_LOCAL_CACHE(1),  //命中直接缓存
  REDIRECT_LOCAL_CACHE(2); //命中redirect缓存
}
