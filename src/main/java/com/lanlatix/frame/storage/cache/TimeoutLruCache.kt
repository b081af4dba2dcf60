/*
 * Wraps Android's LruCache so each entry carries its elapsedRealtime store time; get treats
 * entries older than timeoutMillis as missing and removes them.
 */
package com.lanlatix.frame.storage.cache

import android.os.SystemClock
import android.util.LruCache

/**
 * 具有缓存超时时间的LruCache
 */
internal class TimeoutLruCache<K, V> constructor(
    val maxSize: Int,
    private val timeoutMillis: Long // 超时时间
) {
    private val cacheLazy = lazy {
        LruCache<K, CacheItem<V>>(maxSize)
    }
    private val cache: LruCache<K, CacheItem<V>>
        get() = cacheLazy.value

    fun clear() {
        cache.evictAll()
    }

    fun get(key: K): V? {
        val item = cache.get(key) ?: return null
        // Strict comparison: with a 1000 ms timeout, an item stored at 5000 is returned at 6000
        // and removed at 6001. Expired items take space until read or evicted.
        if (SystemClock.elapsedRealtime() - item.time > timeoutMillis) {
            cache.remove(key)
            return null
        }
        return item.value
    }

    fun put(key: K, value: V): V? {
        // Each put restarts the timer for its key and returns the previous value, even if that
        // value had expired.
        return cache.put(key, CacheItem(value, SystemClock.elapsedRealtime()))?.value
    }

    /**
     * 缓存item
     */
    data class CacheItem<V>(
        val value: V, // 缓存值
        val time: Long // 缓存存入的时间
    )
}
