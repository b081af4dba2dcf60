/*
 * Two callbacks that a listener receives when something starts and when it stops.
 */
package task

interface LifecycleListener {
    fun onStart()
    fun onStop()
}
