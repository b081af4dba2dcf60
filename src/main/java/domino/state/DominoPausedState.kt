/*
 * Stateless paused singleton, compared by identity because it holds nothing.
 */
package domino.state

object DominoPausedState : DominoGameState
