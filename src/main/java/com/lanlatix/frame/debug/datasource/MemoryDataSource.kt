/*
 * Tracks heap use as a rounded percentage of the runtime's maximum heap.
 */
package com.lanlatix.frame.debug.datasource

import kotlin.math.roundToInt

class MemoryDataSource : PeriodicDataManager() {

    var percent: Int = 0

    override fun update() {
        val maxMemory = Runtime.getRuntime().maxMemory()
        val usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // For example, 64 MB used of a 256 MB maximum gives 25.
        percent = ((usedMemory * 100f) / maxMemory).toDouble().roundToInt()

    }
}
