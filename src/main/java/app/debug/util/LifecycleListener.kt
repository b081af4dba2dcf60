/*
 * Callbacks for fragment start and stop and for activity pause and resume;
 * LifecycleListenerRegistry holds instances of it.
 */
package app.debug.util

import android.app.Activity
import androidx.fragment.app.Fragment

interface LifecycleListener {
    fun onFragmentStarted(fragment: Fragment)
    fun onFragmentStopped(fragment: Fragment)

    fun onActivityPaused(activity: Activity)
    fun onActivityResumed(activity: Activity)
}
