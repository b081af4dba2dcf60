package skinresource

/**
 * A skin's resource for one slot: the static image and the media file (SVGA or MP4) of its normal
 * and selected states (SkinView shows url as the image and file as the animation).
 */
data class SkinResource(
    val normalUrl: String? = null,
    val normalFile: String? = null,
    val selectedUrl: String? = null,
    val selectedFile: String? = null,
)
