/*
 * Stores streamed content in files managed by a DiskLruCache, named by the MD5 of the key's id.
 * put copies the stream into the file and registers it with the LRU only if the copy succeeded and
 * wrote bytes. get wraps an existing file in a FileSource. The Cache methods apply and remove
 * route to evict and delete.
 */
package com.opensource.svgaplayer.disk

import cache.CacheKey
import com.lanlatix.frame.util.deleteRecursively
import com.lanlatix.frame.util.IoUtils
import com.lanlatix.frame.util.JsonUtils
import java.io.File
import java.io.InputStream
import log.Logger
import okio.BufferedSink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/**
 * [FileCache] 的具体实现
 */
internal class FileCacheStore(private val lruCache: DiskLruCache) :
    FileCache {

  override val directory: File
    get() = lruCache.directory


  override fun delete(key: CacheKey) {
    // Deletes the file from disk first, then drops the LRU record under the same hash.
    val hash = hashKey(key)
    deleteRecursively(lruCache.getFile(hash))
    lruCache.delete(hash)
  }

  override fun evict(key: CacheKey) {
    //1 lru提升优先级
    lruCache.apply(hashKey(key))
  }


  override fun put(key: CacheKey, stream: InputStream?) {
    if (stream == null) return
    //1 根据key 计算hashKey
    val hash = hashKey(key)
    //2 根据hash 获取缓存文件
    val cacheFile = lruCache.getFile(hash)
    //3 写入缓存文件
    val isDone: Boolean = download(stream.source(), cacheFile)
    // A failed or empty copy is deleted so no zero-length file remains; DiskCache would otherwise
    // treat such a file as corrupt.
    if (isDone && cacheFile.length() > 0) {
      //存储到 lru 里面
      lruCache.insert(hash)
    } else {
      cacheFile.delete()
    }
  }


  override fun get(key: CacheKey): CacheSource? {
    return FileSource.create(lruCache.getFileIfExists(hashKey(key)))
  }

  override fun toKey(key: Any): CacheKey {
    // Unchecked cast: a value that is not a CacheKey throws ClassCastException.
    return key as CacheKey
  }

  override fun apply(key: CacheKey) {
    evict(key)
  }

  override fun remove(key: CacheKey) {
    delete(key)
  }


  fun download(source: Source, targetFile: File): Boolean {
    var sink: BufferedSink? = null
    return try {
      // sink(false) truncates any existing file instead of appending to it.
      sink = targetFile.sink(false).buffer()
      sink.writeAll(source)
      sink.flush()
      true
    } catch (e: Exception) {
      Logger.error(TAG, "download failed", e)
      false
    } finally {
      // Both ends are closed whatever the outcome, so the caller's input stream is also consumed
      // and closed.
      IoUtils.closeQuietly(sink)
      IoUtils.closeQuietly(source)
    }
  }

  fun hashKey(key: CacheKey): String {
    return JsonUtils.md5(key.id())
  }

  companion object {
    const val TAG = "DefaultFileCache"
  }
}
