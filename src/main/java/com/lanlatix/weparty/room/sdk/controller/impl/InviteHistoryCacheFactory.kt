/*
 * Builds a new cache from Long keys to Boolean values on each call, with the arguments 20 and 5 *
 * 60 * 1000, which is 300000.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.frame.storage.cache.TimeoutLruCache

internal object InviteHistoryCacheFactory : () -> TimeoutLruCache<Long, Boolean> {
    override fun invoke(): TimeoutLruCache<Long, Boolean> {
        return TimeoutLruCache(20, 5 * 60 * 1000L)
    }
}
