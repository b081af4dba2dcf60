/*
 * Immutable snapshot of the rocket's visibility, level and progress values.
 */
package app.game.rocket

data class RocketInfo(
    val show: Boolean,
    val level: Int,
    val progress: Int
)
