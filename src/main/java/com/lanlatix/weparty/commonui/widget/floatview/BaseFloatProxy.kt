/*
 * Base for float-window managers that receive activity lifecycle, screen on/off and
 * foreground/background events. It tracks the current activity through a weak reference. Created,
 * started and resumed events replace that reference and call onActivityChanged only when the
 * activity differs from the tracked one. Destroying the tracked activity clears it. Subclasses
 * supply adding, hiding, removing and relayout of float views. Overrides of CallSuper hooks must
 * call super so that tracking stays correct.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.CallSuper
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import java.lang.ref.WeakReference

abstract class BaseFloatProxy {

    /**
     * Held weakly so a tracked activity can still be garbage collected after it is gone.
     */
    var activityRef: WeakReference<Activity?>? = null

    @CallSuper
    open fun onActivityCreated(activity: Activity) {
        // If the reference is null or already cleared, get yields null, so any activity counts as
        // new and triggers onActivityChanged.
        if ( activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
            onActivityChanged(activity)
        }
    }

    /** Called when a different activity becomes the tracked one. */
    open fun onActivityChanged(activity: Activity) {}


    abstract fun addView2(view: BaseFloatView)

    @CallSuper
    open fun onActivityResumed(activity: Activity) {
        if ( activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
            onActivityChanged(activity)
        }
    }

    open fun onEnterBackground() {

    }

    @CallSuper
    open fun onActivityPaused(activity: Activity) {

    }

    @CallSuper
    open fun onActivitySaveInstanceState(activity: Activity) {

    }

    @CallSuper
    open fun onScreenOff() {

    }

    @CallSuper
    open fun onScreenOn() {

    }


    @CallSuper
    open fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears the reference. Destroying some other activity leaves
        // tracking unchanged.
        if (activity == activityRef?.get()) {
            activityRef = null
        }
    }

    @CallSuper
    open fun onActivityStopped(activity: Activity) {

    }

    @CallSuper
    open fun onActivityStarted(activity: Activity) {
        if ( activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
            onActivityChanged(activity)
        }
    }


    open fun onEnterForeground() {

    }

    abstract fun hideAll(type: String, reason: String)
    abstract fun removeView(view: BaseFloatView, reason: String = "")
    abstract fun updateViewLayout(view: BaseFloatView, params: WindowManager.LayoutParams)

}
