/*
 * Routes float-view work to one of two window managers chosen by the view's window mode, and
 * forwards every lifecycle, screen and foreground event to both. Mode 1 goes to the system-window
 * manager. Mode 2 goes to the application-window manager, which on API level Q is wrapped in a
 * FloatViewDelegate. Add, remove and relayout pick a single manager by mode and log any exception
 * instead of rethrowing it. Each lifecycle override calls super first, so this proxy's own
 * activity tracking is updated before the managers see the event.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import app.log.Logger2
import app.floatview.FloatViewDelegate
import floatwindow.ApplicationModeWindowManager
import floatwindow.SystemModeWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

class ModeWindowManagerProxy : BaseFloatProxy() {
    // Keyed by window mode: 1 = system window, 2 = application window
    private val proxies = LinkedHashMap<Int, BaseFloatProxy>().apply {
        // LinkedHashMap keeps insertion order, so the system-window manager always gets each
        // forwarded event before the application-window manager.
        put(1, SystemModeWindowManager())
        put(
            2,
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) FloatViewDelegate(
                ApplicationModeWindowManager()
            ) else ApplicationModeWindowManager()
        )
    }

    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
        proxies.forEach {
            it.value.onActivityCreated(activity)
        }
    }

    override fun addView2(view: BaseFloatView) {
        try {
            // A mode with no entry, for example 3, yields null and the view is quietly not added.
            proxies[view.baseFloatData.getWindowMode()]?.addView2(view)
        } catch (e: Exception) {
            Logger2.error("tag_float_view", "ModeWindowManagerProxy addView ", e)
        }

    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        proxies.forEach {
            it.value.onActivityResumed(activity)
        }
    }

    override fun onEnterBackground() {
        super.onEnterBackground()
        proxies.forEach {
            it.value.onEnterBackground()
        }
        // Logged only after every manager has handled the event.
        Logger2.log("tag_float_view", "onEnterBackground")
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        proxies.forEach {
            it.value.onActivityDestroyed(activity)
        }
    }

    override fun onEnterForeground() {
        super.onEnterForeground()
        proxies.forEach {
            it.value.onEnterForeground()
        }
        Logger2.log("tag_float_view", "onEnterForeground")
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        proxies.forEach {
            it.value.onActivityPaused(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
        super.onActivitySaveInstanceState(activity)
        proxies.forEach {
            it.value.onActivitySaveInstanceState(activity)
        }
    }

    override fun onScreenOff() {
        super.onScreenOff()
        proxies.forEach {
            it.value.onScreenOff()
        }
        Logger2.log("tag_float_view", "onScreenOff")

    }

    override fun onScreenOn() {
        super.onScreenOn()
        proxies.forEach {
            it.value.onScreenOn()
        }
        Logger2.log("tag_float_view", "onScreenOn")
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        proxies.forEach {
            it.value.onActivityStopped(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        proxies.forEach {
            it.value.onActivityStarted(activity)
        }
    }

    override fun hideAll(type: String, reason: String) {
        // This goes to both managers with no mode lookup, unlike the per-view calls, and it is not
        // wrapped in a try.
        proxies.forEach {
            it.value.hideAll(type, reason)
        }
    }

    /**
     * An override cannot redeclare a default, so callers going through BaseFloatProxy get the base
     * default of an empty reason.
     */
    override fun removeView(view: BaseFloatView, reason: String) {
        try {
            proxies[view.baseFloatData.getWindowMode()]?.removeView(view, reason)
        } catch (e: Exception) {
            Logger2.error("tag_float_view", "ModeWindowManagerProxy removeView ", e)

        }
    }

    override fun updateViewLayout(view: BaseFloatView, params: WindowManager.LayoutParams) {
        try {
            proxies[view.baseFloatData.getWindowMode()]?.updateViewLayout(view, params)
            // Reached only if the update did not throw. It is logged even when no manager matched
            // the mode and nothing was updated.
            Logger2.log(
                "tag_float_view",
                "updateViewLayout, getWindowMode: ${view.baseFloatData.getWindowMode()}, floatView: $view"
            )
        } catch (e: Exception) {
            Logger2.error("tag_float_view", "ModeWindowManagerProxy updateViewLayout ", e)
        }
    }
}
