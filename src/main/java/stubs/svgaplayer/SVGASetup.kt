// Stand-in for the SVGA player library's set-up hook (com.opensource.svgaplayer.SVGASetup): when the
// pipeline's manager starts, the shared parser gets the application context.
package com.opensource.svgaplayer

import com.opensource.svgaplayer.control.SVGAManager

object SVGASetup {
    fun onManagerInit() {
        SVGAParser.OooO0OO().Oooo00O(SVGAManager.sContext)
    }
}
