package callback

import model.VideoItem2

/** The frame video picker's row click: the video the user chose. */
interface VideoSelectCallback {
    fun onVideoSelected(video: VideoItem2)
}
