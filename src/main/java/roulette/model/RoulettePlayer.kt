/*
 * Holds a player's id and avatar image URL.
 */
package roulette.model

data class RoulettePlayer(
    val playerId: Long,
    val avatarUrl: String
)
