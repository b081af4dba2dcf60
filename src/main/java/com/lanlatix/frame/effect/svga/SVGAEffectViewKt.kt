package com.lanlatix.frame.effect.svga

import com.lanlatix.frame.util.AppUtil
import com.opensource.svgaplayer.SVGAParser

/**
 * Created on first use (parser or getParser()) and then shared by every caller.
 */
@get:JvmName("parserValue")
val parser: SVGAParser by lazy {
    SVGAParser.OooO0o0.OooO0OO().apply {
        Oooo00O(AppUtil.appContext)
    }
}

fun getParser(): SVGAParser {
    return parser
}
