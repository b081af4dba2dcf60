package com.lanlatix.frame.effect.svga

import com.lanlatix.frame.util.AppUtil
import com.opensource.svgaplayer.SVGAParser

/**
 * Created on the first getParser() call and then shared by every caller.
 */
private val parser: Lazy<SVGAParser> = lazy {
    SVGAParser.OooO0o0.OooO0OO().apply {
        Oooo00O(AppUtil.appContext)
    }
}

fun getParser(): SVGAParser {
    return parser.value
}
