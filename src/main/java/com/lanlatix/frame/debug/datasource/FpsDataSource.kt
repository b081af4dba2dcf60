/*
 * Reports the shared fps value as both the point value and its label.
 */
package com.lanlatix.frame.debug.datasource

class FpsDataSource: DataSource {

    override fun sample(): LineData {
        val fps = fpsDataManager.fps;
        return obtainLineData(fps.toFloat(), fps.toString())
    }


}
