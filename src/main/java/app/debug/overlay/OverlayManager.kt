package app.debug.overlay

import android.app.Activity
import com.lanlatix.frame.debug.floatkit.FloatView
import com.lanlatix.frame.debug.floatkit.KitViewRequest

/** Registers and tracks overlay views. */
interface OverlayManager {
    /** Returns the current overlay map for the activity. */
    fun getViews(activity: Activity): Map<String, FloatView>

    /** Registers a new overlay request. */
    fun register(request: KitViewRequest)

    /** Notifies the manager that an activity is resumed. */
    fun onActivityResumed(activity: Activity)

    /** Notifies the manager that an activity is paused. */
    fun onActivityPaused(activity: Activity)

    /** Removes a view by its id. */
    fun removeView(activityHashCode: String)

    /** Finds a view by package name within the current activity. */
    fun findView(activity: Activity, packageName: String): FloatView?

    /** Dismisses all active overlays. */
    fun dismissAll()

    /** Hides all active overlays without removing them. */
    fun hideAll()
}
