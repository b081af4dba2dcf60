/*
 * Turns a count into short text: below 1000 as is, then two-decimal K, and from 999995 up
 * two-decimal M; e.g. 1234 gives 1.23K.
 */
package image.util

object CountFormatter {
    fun formatCount(count: Int): String {
        return when {
            count < 1000 -> count.toString()
            count < 10000 -> String.format("%.2fK", count / 1000.0)
            count < 999995 -> String.format("%.2fK", count / 1000.0)
            else -> String.format("%.2fM", count / 1000000.0)
        }
    }
}
