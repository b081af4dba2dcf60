// Stand-in for the SVGA player library's dynamic replacements under the name the project's callers use
// (com.opensource.svgaplayer.OooO_2): the images set by key, which a renderer would draw in place of the
// animation's own layers.
package com.opensource.svgaplayer

open class OooO_2 : SVGADynamicEntity() {
    /** Replaces the layer named key with the image at the URL or path. */
    fun OooOOOo(url: String, key: String) = setDynamicImage(url, key)
}
