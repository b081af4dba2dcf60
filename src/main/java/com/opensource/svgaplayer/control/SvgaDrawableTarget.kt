package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SvgaDrawable

interface SvgaDrawableTarget {
    /**
     * Receives the drawable to display. Null is allowed.
     */
    fun setSvgaDrawable(drawable: SvgaDrawable?)
}
