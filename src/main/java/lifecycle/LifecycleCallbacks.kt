/*
 * Declares resume, pause and destroy hooks for a lifecycle to call.
 */
package lifecycle

interface LifecycleCallbacks {
    fun onResume()

    fun onPause()

    fun onDestroy()
}
