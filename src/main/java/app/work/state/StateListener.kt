package app.work.state

/**
 * Two-call contract: reset clears whatever state isActive reports on.
 */
interface StateListener {
    /** Resets the state. */
    fun reset()

    /** Returns whether the state is active. */
    fun isActive(): Boolean
}
