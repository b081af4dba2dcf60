// Stand-in for the SVGA player library's playback listener (com.opensource.svgaplayer.SVGACallback).
package com.opensource.svgaplayer

interface SVGACallback {
    /** The animation starts playing. */
    fun onStart() {}

    fun onPause() {}

    fun onFinished() {}

    fun onRepeat() {}

    fun onStep(frame: Int, percentage: Double) {}
}
