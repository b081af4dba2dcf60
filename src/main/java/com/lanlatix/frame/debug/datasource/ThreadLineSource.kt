/*
 * Turns the shared thread count into line data, labelled like 25 THD.
 */
package com.lanlatix.frame.debug.datasource

class ThreadLineSource : DataSource {
    override fun sample(): LineData {
        val threadCount = threadDataManager.threadCount
        return obtainLineData(threadCount.toFloat(), "$threadCount THD")
    }
}
