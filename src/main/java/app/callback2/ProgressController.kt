/*
 * Exposes playback state and progress, and lets listeners register to receive progress and
 * playing-state changes.
 */
package app.callback2

interface ProgressController {
    val isPlaying: Boolean
    val progress: Int
    fun addListener(listener: ProgressListener)
    fun removeListener(listener: ProgressListener)

    interface ProgressListener {
        fun onProgress(progress: Int)
        fun onPlayingChanged(isPlaying:Boolean)
    }
}
