/*
 * Stateless singleton GameState value that holds no data and is compared by identity.
 */
package app.game

object Idle : GameState
