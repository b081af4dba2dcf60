/*
 * Receives the SVGA drawable produced for it, which may be null.
 */
package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable

interface SvgaDrawableTarget {
    fun setSvgaDrawable(drawable: SvgaDrawable?)
}
