package pk

/**
 * Tells a PK seat whether its user is the PK's MVP.
 */
interface PKListener {
    fun isMVP(uid: Long): Boolean
}
