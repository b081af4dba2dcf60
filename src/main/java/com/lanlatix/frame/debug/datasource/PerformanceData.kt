/*
 * Feeds an overlay item from five sampled series. Thread count becomes the title, RAM the subtitle
 * and progress, FPS and CPU labels the url and description, and network bytes the package name.
 * Each getter samples again whenever it is read. start() records the traffic baseline and
 * schedules the shared data managers, destroy() cancels them, and refresh() recomputes the flag.
 */
package com.lanlatix.frame.debug.datasource

import app.debug.overlay.OverlayItem
import app.debug.util.formatBytes
import app.debug.util.getTotalTrafficBytes

class PerformanceData : OverlayItem {
    override val title: String
        get() {
            return threadSeries.sample().value.toInt().toString()
        }

    override val subtitle: String
        get() = ramSeries.sample().label

    override val progress: Float
        get() {
            return ramSeries.sample().value
        }

    // Traffic since start() was called.
    override val packageName: String
        get() = formatBytes((networkSeries.sample().value - startTime).toLong().coerceAtLeast(0L))

    override val url: String
        get() = fpsSeries.sample().label

    // Raised while RAM usage is above 80%.
    override fun refresh() {
        // A reading of exactly 80 leaves the flag false.
        if (ramSeries.sample().value > 80f) {
            highCpu = true
        } else {
            highCpu = false
        }
    }

    var highCpu: Boolean = false
        private set


    override val description: String
        get() = cpuSeries.sample().label

    private val fpsSeries = DataSourceFactory.create(DataType.FPS)
    private val cpuSeries = DataSourceFactory.create(DataType.CPU)
    private val ramSeries = DataSourceFactory.create(DataType.RAM)
    private val threadSeries = DataSourceFactory.create(DataType.Thread)
    private val networkSeries = DataSourceFactory.create(DataType.Network)

    override fun destroy() {
        cpuDataManager.cancel()
        fpsDataManager.cancel()
        ramDataManager.cancel()
        threadDataManager.cancel()
        networkDataManager.cancel()
    }

    /**
     * Total traffic bytes recorded by start(). It is zero before then, so the package name shows
     * all traffic until start() runs.
     */
    private var startTime: Long = 0

    override fun start() {
        startTime = getTotalTrafficBytes()
        cpuDataManager.schedule()
        fpsDataManager.schedule()
        ramDataManager.schedule()
        threadDataManager.schedule()
        networkDataManager.schedule()
    }
}
