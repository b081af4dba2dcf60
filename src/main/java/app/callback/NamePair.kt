/*
 * Exposes a pair of read-only strings, first and second, as one interface.
 */
package app.callback

interface NamePair {
    val first: String
    val second: String
}
