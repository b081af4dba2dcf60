/*
 * Sealed marker type whose implementations, such as Idle and Ended, stand for game states.
 */
package app.game

sealed interface GameState
