/*
 * Sealed base for the bubble types, each of which carries the uid it belongs to.
 */
package app.bubble

sealed class Bubble(open val uid: Long)
