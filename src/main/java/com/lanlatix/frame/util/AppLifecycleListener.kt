package com.lanlatix.frame.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Every callback defaults to a no-op, so implementers override only what they need.
 */
interface AppLifecycleListener : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    /**
     * onForeground and onBackground are extra hooks outside the platform callbacks, and the
     * dispatcher decides when they run.
     */
    fun onForeground() {
        // do nothing
    }

    fun onBackground() {
        // do nothing
    }
}
