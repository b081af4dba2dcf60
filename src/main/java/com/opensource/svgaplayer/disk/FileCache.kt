package com.opensource.svgaplayer.disk

import cache.CacheKey
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * 文件缓存，封装了 lru cache 和 数据写读
 */
interface FileCache : Cache<CacheKey, CacheSource?, InputStream?> {

  /**
   * cache directory
   */
  val directory: File



  @Throws(IOException::class)
  fun put(key: CacheKey, stream: InputStream?)


  /**
   * delete removes both the file and the LRU record, while evict only raises the LRU priority.
   */
  fun delete(key: CacheKey)

  fun evict(key: CacheKey)

  /**
   * 根据 key，获取文件，封装成 [CacheSource]
   */
  override fun get(key: CacheKey): CacheSource?

}
