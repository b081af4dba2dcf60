/*
 * Immutable holder of three Float values; the internal constructor limits creation to this module.
 */
package app.graphics

class FloatTriple internal constructor(
    first: Float,
    second: Float,
    third: Float
) {
    val first: Float
    val second: Float
    val third: Float

    init {
        this.first = first
        this.second = second
        this.third = third
    }
}
