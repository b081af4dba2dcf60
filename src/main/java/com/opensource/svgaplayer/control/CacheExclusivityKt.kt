/*
 * Marks when a memory-cache key becomes exclusive and clears that mark when it stops.
 * MemoryChecker treats a positive timestamp as the start of the key's exclusive age.
 */
package com.opensource.svgaplayer.control

import android.os.SystemClock
import log.Logger

fun SvgaMemoryCacheKey.onExclusivityChanged(isExclusive: Boolean) {
    Logger.i(
        MemoryChecker.TAG,
        "CacheKey onExclusivityChanged isExclusive = $isExclusive,contextId = $contextId",
    )
    // A timestamp that is already set is kept, so repeated exclusive notifications do not restart
    // the age.
    if (isExclusive && timestamp == 0L) {
        timestamp = SystemClock.elapsedRealtime()
    } else if (!isExclusive && timestamp > 0L) {
        timestamp = 0L
    } else {
        Logger.d(
            MemoryChecker.TAG,
            "isExclusive: $isExclusive and lastExclusivedTs: $timestamp",
        )
    }
}
