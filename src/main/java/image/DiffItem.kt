package image

/**
 * What the controller tells its SvgaLogger about a loaded animation: its size, frame rate and
 * frame count.
 */
data class DiffItem(
    val width: Double,
    val height: Double,
    val fps: Int,
    val frames: Int,
)
