/*
 * Positivity check that also accepts a null receiver.
 */
package util

fun Long?.isPositive(): Boolean {
    // For example, null gives false, 0 gives false and 5 gives true.
    return this != null && this > 0L
}
