/*
 * Each update stores the number of live threads the JVM reports.
 */
package com.lanlatix.frame.debug.datasource

class ThreadCountDataSource : PeriodicDataManager() {

    var threadCount: Int = 0

    override fun update() {
        threadCount = Thread.getAllStackTraces().size
    }
}
