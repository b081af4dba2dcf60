/*
 * Each update overwrites startTime with the current total traffic byte count.
 */
package com.lanlatix.frame.debug.datasource

import app.debug.util.getTotalTrafficBytes

class StartTimeDataSource : PeriodicDataManager() {

    var startTime: Long = 0

    override fun update() {
        startTime = getTotalTrafficBytes()
    }
}
