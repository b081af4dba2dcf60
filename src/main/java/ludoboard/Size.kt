/*
 * A width and a height, for the game view and the board view.
 */
package ludoboard

data class Size(
    val width: Int,
    val height: Int
)
