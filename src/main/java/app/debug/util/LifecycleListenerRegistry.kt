/*
 * Singleton list of lifecycle listeners shared by all callers.
 */
package app.debug.util

object LifecycleListenerRegistry {

    val listeners = mutableListOf<LifecycleListener>()

    fun addListener(listener: LifecycleListener) {
        listeners += listener
    }

    fun removeListener(listener: LifecycleListener) {
        // Removes only the first equal entry, so a listener added twice stays once.
        listeners -= listener
    }
}
