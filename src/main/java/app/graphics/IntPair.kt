/*
 * Immutable pair of Int values, set once at construction.
 */
package app.graphics

class IntPair(first: Int, second: Int) {
    val first: Int
    val second: Int

    init {
        this.first = first
        this.second = second
    }
}
