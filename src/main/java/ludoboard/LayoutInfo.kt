package ludoboard

/** The board view's place on the screen (its top-left corner) and its size. */
data class LayoutInfo(
    val point: Point,
    val size: Size
)
