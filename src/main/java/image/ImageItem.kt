package image

/**
 * An image of the feedback: its uploaded url once uploaded (uri reads it), its local file, the uri it was picked
 * under; the placeholder is the add slot.
 */
data class ImageItem(
    var uploadedUrl: String?,
    val path: String?,
    val uriStr: String?,
    val isPlaceholder: Boolean = false
) {
    val uri: String?
        get() = uploadedUrl

    val isUploaded: Boolean
        get() = uploadedUrl != null
}
