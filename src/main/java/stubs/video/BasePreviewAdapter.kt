// Stand-in for the video transcoder that CompressorUtil.compressVideo drives under this name (a hardware-codec
// engine, not served): it takes the source, output, size and bitrate, and start() fails because no encoder runs
// here, so the caller keeps the original video.
package video

import android.content.Context

class BasePreviewAdapter private constructor(val context: Context) {

    var source: String? = null
        private set
    var output: String? = null
        private set
    var width = 0
        private set
    var height = 0
        private set
    var bitrate = 0
        private set

    fun setSource(path: String) = apply { source = path }

    fun setOutput(path: String) = apply { output = path }

    fun setWidth(width: Int) = apply { this.width = width }

    fun setHeight(height: Int) = apply { this.height = height }

    fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }

    fun start() {
        throw UnsupportedOperationException("no video encoder: $source was not transcoded to $output")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = BasePreviewAdapter(context.applicationContext ?: context)
    }
}
