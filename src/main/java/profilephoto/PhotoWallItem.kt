package profilephoto

/** One photo of the photo wall being edited: its url once uploaded, its local path while not. */
data class PhotoWallItem(
    var url: String?,
    val localPath: String?
)
