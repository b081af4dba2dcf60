/*
 * Marker interface, with no members, shared by every domino state.
 */
package domino.state

interface DominoGameState {
}
