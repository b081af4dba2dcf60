/*
 * GameState with a first flag that defaults to false; data class equality compares that flag.
 */
package app.game

data class InitState(val first: Boolean = false) : GameState
