/*
 * Runs disk-cache lookups on the given IO executor and returns the outcome as a bolts Task.
 * scheduleRead checks the cancel flag first and then asks the FileCache for a source. It treats
 * empty files as a miss, can refresh the entry's LRU position, and checks for interruption before
 * handing back the source or null.
 */
package com.opensource.svgaplayer.disk

import cache.CacheKey
import bolts.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import log.Logger

class DiskCache(val fileCache: FileCache, private val ioExecutor: Executor) {

  fun scheduleRead(key: CacheKey, isCancelled: AtomicBoolean, refreshLru: Boolean = true): Task<CacheSource> {
    return try {
      Task.call({
        if (isCancelled.get()) {
          Logger.debug(TAG, "get-diskCache failed for canceled")
          throw CancellationException()
        }
        val fileSource = fileCache.get(key)
        if (fileSource != null) {
          // A zero-length file counts as corrupt: it is deleted and the task resolves to null, so
          // the caller sees a miss.
          if (fileSource.size() <= 0) {
            //文件已损坏 清空文件避免直接走后续本地缓存
            fileCache.delete(key)
            Logger.info(TAG, "cache file is isInvalid for size is 0")
            return@call null
          }
          if (refreshLru) {
            fileCache.evict(key)
          }
        }
        // Thread.interrupted also clears the flag; an interrupted worker fails the task even when
        // a source was found.
        if (Thread.interrupted()) {
          Logger.debug(TAG, "Host thread was interrupted, decreasing reference count")
          throw InterruptedException()
        }
        fileSource
      }, ioExecutor)
    } catch (exception: Exception) {
      Logger.error(TAG, "Failed to schedule disk-cache read for ${key.id()}", exception)
      Task.forError(exception)
    }
  }

  companion object {
    private const val TAG = "DiskCache"
  }

}
