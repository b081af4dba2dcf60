/*
 * Reports the last sampled CPU rate with a rounded percent label.
 */
package com.lanlatix.frame.debug.datasource

class CpuDataSource: DataSource {

    override fun sample(): LineData {
        val cpuRate = cpuDataManager.cpuRate
        return obtainLineData(cpuRate, "${Math.round(cpuRate)}%")
    }

}
