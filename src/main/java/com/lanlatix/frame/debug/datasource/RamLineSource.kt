/*
 * Turns the shared memory percent into line data labelled like 42%.
 */
package com.lanlatix.frame.debug.datasource

class RamLineSource : DataSource {
    override fun sample(): LineData {
        val value = ramDataManager.percent
        return obtainLineData(value.toFloat(), "$value%")
    }
}
