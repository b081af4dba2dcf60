package video

/** A video on the device, as the frame's video picker lists it: media id, file path, content uri, length (ms) and size. */
data class VideoItem(val id: Int, val path: String, val uri: String, val duration: Int, val size: Long)
