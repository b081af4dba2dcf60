// Stand-in for the SVGA player library's parsed animation (com.opensource.svgaplayer.SVGAVideoEntity).
// It draws nothing: an entity only carries its size, frame rate and frame count (SVGAParser reads them from the file).
package com.opensource.svgaplayer

import app.svga.SVGACheckResult

class SVGAVideoEntity(
    val width: Double = 0.0,
    val height: Double = 0.0,
    val FPS: Int = 15,
    val frames: Int = 0,
) {
    /** The sounds the animation plays; the stand-in decodes none. */
    val audioList: List<SVGAAudioEntity> = emptyList()

    /** Set by the debug checker; null when the entity was not checked. */
    var checkResult: SVGACheckResult? = null

    var volume: Float = 1F
        private set

    fun setVolume(volume: Float) {
        this.volume = volume
    }
}

/** A sound of an animation, with its id in the player's sound pool once loaded. */
class SVGAAudioEntity(val soundId: Int?)
