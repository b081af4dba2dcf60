/*
 * Hides the given SVGA view when its animation finishes; with a null view it does nothing.
 */
package com.lanlatix.weparty.widget.skin

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.WenextSvgaView
import app.ui.extensions.setGone

class SkinSvgaCallback(private val svgaView: WenextSvgaView?): SVGACallback {

    override fun onFinished() {
        svgaView?.setGone()
    }
}
