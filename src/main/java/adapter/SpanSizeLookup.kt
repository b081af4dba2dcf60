/*
 * Declares one method that returns a span size for a position.
 */
package adapter

interface SpanSizeLookup {
    fun getSpanSize(position: Int): Int
}
