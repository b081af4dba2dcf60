/*
 * Holds a list of color ints and a list of float positions.
 */
package app.gradient

data class ProgressColor(
    val colors: List<Int>,
    val positions: List<Float>
){
    override fun toString(): String {
        return "ProgressColor(colors=$colors, positions=$positions)"
    }
}
