/*
 * Holds a list of color ints and a list of float positions.
 */
package roulette.model

data class RoulettePlayerColor(
    val colors: List<Int>,
    val positions: List<Float>
)
