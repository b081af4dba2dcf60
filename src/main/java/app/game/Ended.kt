/*
 * Stateless singleton GameState value that carries no data and is compared by identity.
 */
package app.game

object Ended : GameState
