/*
 * Immutable holder of four Double values, set once in init; only code in this module can construct
 * it.
 */
package app.graphics

class DoubleQuad internal constructor(
    first: Double,
    second: Double,
    third: Double,
    fourth: Double
) {

    val first: Double
    val second: Double
    val third: Double
    val fourth: Double

    init {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
