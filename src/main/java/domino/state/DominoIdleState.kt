/*
 * Stateless idle singleton, compared by identity because it carries no data.
 */
package domino.state

object DominoIdleState : DominoGameState
