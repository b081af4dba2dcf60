package app.debug.outline

/** Global debug flags for local overlay/debug UI features. */
object DebugFlags {
    /**
     * Off by default. DashedBorderDrawable reads it on every draw.
     */
    var enabled: Boolean = false

    /** Returns whether debug overlays should be shown. */
    fun isEnabled(): Boolean {
        return enabled
    }
}
