// Stand-in for the hardware-codec video transcoder (com.hw.videoprocessor.VideoProcessor, not served): it takes the
// source, output, size and bitrate, and process() fails because no encoder runs here, so the caller keeps the
// original video.
package com.hw.videoprocessor

import android.content.Context
import java.io.IOException

object VideoProcessor {

    fun processor(context: Context?): Processor = Processor(context)

    class Processor(val context: Context?) {
        var input: String? = null
            private set
        var output: String? = null
            private set
        var outWidth = 0
            private set
        var outHeight = 0
            private set
        var bitrate = 0
            private set

        fun input(path: String) = apply { input = path }

        fun output(path: String) = apply { output = path }

        fun outWidth(width: Int) = apply { outWidth = width }

        fun outHeight(height: Int) = apply { outHeight = height }

        fun bitrate(bitrate: Int) = apply { this.bitrate = bitrate }

        /** Transcodes input into output; no video encoder runs here, so it always fails. */
        fun process() {
            throw IOException("no video encoder: cannot transcode $input")
        }
    }
}
