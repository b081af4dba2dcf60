package photo

/**
 * An entry of the photo wall being edited: a photo already on the wall (photo: its url), a new one picked from the
 * device (url: its preview uri, path: the local file to upload), or the "add a photo" entry (isAdd).
 */
data class PhotoItem(
    val photo: String? = null,
    val url: String? = null,
    val path: String? = null,
    val isAdd: Boolean = false
)
