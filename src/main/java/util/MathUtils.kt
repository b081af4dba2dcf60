package util

/**
 * Index helpers of the lists: a wanted position kept within 0..size, the places an item can be added at.
 */
object MathUtils {

    fun clampIndex(index: Int, size: Int): Int = index.coerceIn(0, size.coerceAtLeast(0))

    fun clamp(index: Int, size: Int): Int = clampIndex(index, size)
}
