/*
 * DialogEvent holding a first flag that defaults to false when omitted.
 */
package renteto

internal data class InitState(
    val first: Boolean = false
) : DialogEvent
