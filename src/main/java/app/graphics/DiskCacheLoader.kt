package app.graphics

import cache.CacheKey
import com.lanlatix.frame.util.getFileSize
import com.opensource.svgaplayer.disk.FileLookupCache
import log.Logger
import bolts.Task
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Look up the disk cache for the specified resource in the background using the provided [Executor].
 *
 * Call [isCancellation] to check if the failure is due to cancellation.
 *
 * @param key The [CacheKey] for the image.
 * @param isCancelled The atomic cancelled flag. This should be set to `true` if the image request is cancelled.
 * @param ioExecutor The executor the lookup runs on.
 * @param retain Whether to call [FileLookupCache.apply] for a valid cached file.
 */
fun FileLookupCache.load(
    key: CacheKey,
    isCancelled: AtomicBoolean,
    ioExecutor: Executor,
    retain: Boolean=true
): Task<File> {
    // A scheduling failure becomes a failed result with the error, not a thrown exception.
    return try {
        Task.call({
            readCacheFile(
                isCancelled,
                this,
                key,
                retain
            )
        }, ioExecutor)
    } catch (e: Exception) {
        Logger.error("UnZipCache", "Failed to schedule disk-cache read for $key", e)
        Task.forError(e)
    }
}

private fun readCacheFile(
    isCancelled: AtomicBoolean,
    cache: FileLookupCache, key: CacheKey, retain: Boolean
): File? {
    // Checked before touching the cache, so a cancelled request never calls apply.
    if (isCancelled.get()) {
        Logger.info("UnZipCache", "get-diskCache failed for canceled")
        throw CancellationException()
    }

    // A null key path throws here, inside the background task.
    val keyPath = cache.toKey(key.id())
    val lookupFile: File? = cache.get(keyPath)
    if (lookupFile != null) {
        val size = getFileSize(lookupFile)
        // An empty file is removed and reported as a miss, returning null.
        if (size <= 0) {
            cache.remove(keyPath)
            Logger.warn("UnZipCache", "cache file is isInvalid for size is 0")
            return null
        } else {
            // Only a valid, non-empty hit is retained, and only when retain is true.
            if (retain) {
                cache.apply(keyPath)
            }
        }
    }

    // Stop if the worker thread was interrupted.
    if (Thread.interrupted()) {
        // Thread.interrupted() clears the flag; this check runs after any apply above.
        Logger.info(
            "UnZipCache",
            "Host thread was interrupted, decreasing reference count"
        )
        throw InterruptedException()
    }

    // Null means no cached file for the key.
    return lookupFile
}


/**
 * Returns whether or not this result represents a request cancellation.
 *
 * @return Whether or not the load request was cancelled.
 */
fun Task<*>.isCancellation(): Boolean {
    return isCancelled || (isFaulted && error is CancellationException)
}
