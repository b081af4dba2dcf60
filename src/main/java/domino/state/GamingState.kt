/*
 * Active play state, where two values are equal only if fromEngine and gameId both match.
 */
package domino.state

data class GamingState(val fromEngine: Boolean, val gameId: String) : DominoGameState
