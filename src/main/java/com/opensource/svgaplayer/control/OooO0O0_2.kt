package com.opensource.svgaplayer.control

// The svga load callback its callers pass to WenextSvgaView's setAsset/setUrl/setFile: the view's SvgaLogger.
typealias OooO0O0_2 = SvgaLogger
