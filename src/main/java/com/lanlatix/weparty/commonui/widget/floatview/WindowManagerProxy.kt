/*
 * Routes app-wide events to one lazily created ModeWindowManagerProxy, which does the float window
 * work. After init, this object receives foreground and background changes and every activity
 * lifecycle callback through AppUtil. It also receives screen on and off broadcasts on the
 * application context. It forwards each of these to that same instance. No events are forwarded
 * until init runs, and getWindowManager hands the same instance to callers.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import app.common.lazyNone

object WindowManagerProxy : AppLifecycleListener {
    /**
     * Built on first access, so the first forwarded event or getWindowManager call creates it.
     */
    private val MODE_WINDOW_MANAGER = lazyNone { ModeWindowManagerProxy() }

    /**
     * Screen on and off intents reach only receivers registered in code, which
     * registerScreenReceiver does.
     */
    private val SCREEN_RECEIVER = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or any other action matches no branch and is ignored.
            val action = intent?.action
            when (action) {
                Intent.ACTION_SCREEN_ON -> {
                    onScreenOn()
                }
                Intent.ACTION_SCREEN_OFF -> {
                    onScreenOff()
                }
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
        getFloatWindowManager().onEnterForeground()
    }

    override fun onBackground() {
        super.onBackground()
        getFloatWindowManager().onEnterBackground()
    }

    /**
     * Both getters return the one instance held by MODE_WINDOW_MANAGER.
     */
    private fun getFloatWindowManager(): BaseFloatProxy = MODE_WINDOW_MANAGER.value

    fun getWindowManager(): BaseFloatProxy = getFloatWindowManager()

    fun init() {
        registerScreenReceiver()
    }

    private fun onScreenOff() {
        getFloatWindowManager().onScreenOff()
    }

    private fun onScreenOn() {
        getFloatWindowManager().onScreenOn()
    }

    private fun registerScreenReceiver() {
        // Hooks this object into the foreground and activity callbacks overridden here; without it
        // none of them would fire.
        AppUtil.addActivityCallback(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        AppUtil.appContext.registerReceiver(SCREEN_RECEIVER, intentFilter)
    }

    /**
     * Each activity callback runs the listener's default first, then passes only the activity to
     * the proxy; the saved-state bundle is not forwarded.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        getFloatWindowManager().onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        getFloatWindowManager().onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        getFloatWindowManager().onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        getFloatWindowManager().onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
        getFloatWindowManager().onActivitySaveInstanceState(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        getFloatWindowManager().onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        getFloatWindowManager().onActivityStopped(activity)
    }
}
