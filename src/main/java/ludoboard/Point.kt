/*
 * The board view's top-left corner in LayoutInfo, as x and y.
 */
package ludoboard

data class Point(
    val x: Int,
    val y: Int
)
