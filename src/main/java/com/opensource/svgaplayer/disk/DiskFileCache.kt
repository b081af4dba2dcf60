/*
 * FileLookupCache over a DiskLruCache, keyed by the MD5 of the value's toString; each operation
 * forwards to the matching DiskLruCache call.
 */
package com.opensource.svgaplayer.disk

import com.lanlatix.frame.util.JsonUtils
import java.io.File

internal class DiskFileCache(private val lruCache: DiskLruCache) : FileLookupCache {

  override fun toKey(key: Any): String {
    return JsonUtils.md5(key.toString())
  }

  override fun apply(key: String) {
    lruCache.apply(key)
  }

  override fun get(key: String): File {
    return lruCache.getFile(key)
  }

  override fun remove(key: String) {
    return lruCache.delete(key)
  }

}
