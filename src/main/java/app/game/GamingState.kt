/*
 * GameState carrying a game id and a fromEngine flag; data class equality compares both fields.
 */
package app.game

data class GamingState(
    val fromEngine: Boolean,
    val gameId: String,
) : GameState
