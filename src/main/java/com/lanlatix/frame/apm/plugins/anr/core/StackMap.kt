/*
 * Caches StackItem records by string key in access order, and may drop the least recently used one
 * on each insertion.
 */
package com.lanlatix.frame.apm.plugins.anr.core

import android.os.SystemClock

import app.apm.stack.StackItem

/**
 * Desc: Stack信息表
 *
 * - 按访问顺序排列；
 * - 每次插入时，最久未访问的 Stack 若已超过 3 分钟则被移除
 */
internal class StackMap : LinkedHashMap<String, StackItem>(20, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StackItem>?): Boolean {
        // An entry counts as stale past 180,000 ms of elapsedRealtime: one stamped 10,000 is
        // removed at 200,000, since 190,000 exceeds the limit; at most one entry goes per
        // insertion.
        return eldest != null && eldest.value != null && (SystemClock.elapsedRealtime() - eldest.value.time) > 180_000 //3分钟
    }
}
