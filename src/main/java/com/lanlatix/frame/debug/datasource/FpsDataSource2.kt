/*
 * Measures frames per second. A Choreographer callback counts each frame and posts itself again,
 * while a main-thread Handler runnable fires once a second to publish the count into fps. update()
 * does nothing; schedule() starts both loops and cancel() stops them.
 */
package com.lanlatix.frame.debug.datasource

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

class FpsDataSource2 : PeriodicDataManager() {

    private val handler = Handler(Looper.getMainLooper())
    private val counter = FrameCounter()

    var fps = 60
        private set

    override fun update() {

    }

    override fun schedule() {
        // Removing first keeps repeated schedule() calls from running two loops.
        handler.removeCallbacks(counter)
        handler.postDelayed(counter, 1000)
        Choreographer.getInstance().removeFrameCallback(counter)
        Choreographer.getInstance().postFrameCallback(counter)
    }

    override fun cancel() {
        Choreographer.getInstance().removeFrameCallback(counter)
        handler.removeCallbacks(counter)
    }

    companion object {}

    // Counts frames through Choreographer and publishes the count once per second.
    inner class FrameCounter : Runnable, Choreographer.FrameCallback {
        private var frames = 0
        override fun doFrame(frameTimeNanos: Long) {
            frames++
            Choreographer.getInstance().postFrameCallback(this)
        }

        override fun run() {
            // For example, 72 frames in a second reads 60.
            fps = frames.coerceAtMost(60)
            frames = 0
            handler.postDelayed(counter, 1000)
        }
    }
}
