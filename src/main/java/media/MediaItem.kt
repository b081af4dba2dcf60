package media

import com.lanlatix.frame.imageselect.model.MediaType

/** A picture or video of the device's media store, as the frame media picker lists it (newest first by [dateModified]). */
abstract class MediaItem(val path: String, val uri: String, val dateModified: Long)

class ImageItem(path: String, uri: String, dateModified: Long) : MediaItem(path, uri, dateModified)

/** [duration] in ms, [size] in bytes. */
class VideoItem(path: String, uri: String, dateModified: Long, val duration: Int, val size: Long) :
    MediaItem(path, uri, dateModified)

/** An album of the picker: its items, cover uri, name, item count and kind; [showCamera]: the grid starts with the camera cell. */
class MediaFolder(
    val images: ArrayList<MediaItem>,
    var cover: String?,
    val name: String,
    var count: Int,
    val type: MediaType,
    val showCamera: Boolean = true
)
