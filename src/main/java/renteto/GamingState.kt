/*
 * DialogEvent holding a gameId and a fromEngine flag; equality compares both.
 */
package renteto

internal data class GamingState(
    val fromEngine: Boolean,
    val gameId: String
) : DialogEvent
