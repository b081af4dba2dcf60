/*
 * Stateless ready singleton, compared by identity because it holds nothing.
 */
package domino.state

object DominoReadyState : DominoGameState
