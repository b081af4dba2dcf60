/*
 * Plots the shared manager's startTime value, labelled with a trailing B.
 */
package com.lanlatix.frame.debug.datasource

class NetworkDataSource : DataSource {

    override fun sample(): LineData {
        val networkSpeed = networkDataManager.startTime
        return obtainLineData(networkSpeed.toFloat(), "$networkSpeed B")
    }
}
