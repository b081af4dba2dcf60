/*
 * Initial state carrying one flag that defaults to false.
 */
package domino.state

data class InitState(val first: Boolean = false) : DominoGameState
