// Stand-in for the SVGA player library's end-of-play mode (com.opensource.svgaplayer.FillMode).
package com.opensource.svgaplayer

enum class FillMode {
    Backward,
    Forward,
    Clear,
}
