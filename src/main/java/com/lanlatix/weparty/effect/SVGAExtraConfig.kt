/*
 * Groups optional SVGA playback settings: a supplier of dynamic entities (default null), a
 * clearsAfterDetached flag (default true) and a fill mode (default Forward).
 */
package com.lanlatix.weparty.effect

import com.opensource.svgaplayer.FillMode
import com.opensource.svgaplayer.SVGADynamicEntity
import app.graphics.Supplier2

data class SvgaExtraConfig(
    val dynamicEntitySupplier: Supplier2<SVGADynamicEntity>? = null,
    val clearsAfterDetached: Boolean = true,
    val fillMode: FillMode = FillMode.Forward,
)
