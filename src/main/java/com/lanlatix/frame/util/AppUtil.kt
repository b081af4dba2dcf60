/*
 * Tracks the app's activities through one ActivityLifecycleCallbacks registered in init, which
 * must run before appContext or application is read. Resume and pause keep a list of resumed
 * activities, and start and stop keep a set of started ones that drives the foreground flag. Each
 * lifecycle event is also passed to the registered AppLifecycleListeners. getTopActivity reads
 * that state, and restartApp, getService and getLaunchIntent work through the stored context.
 * installCrashHandler passes an uncaught exception to every handler added with
 * addUncaughtExceptionHandler.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util.collect.ObserverList
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.exitProcess

@SuppressLint("StaticFieldLeak")
object AppUtil {

    lateinit var appContext: Context
    lateinit var application: Application
    var context: Context? = null
        private set
    /**
     * Holds activities from resume until pause, with the most recently resumed last; every access
     * in getTopActivity and the pause and resume callbacks locks the list itself.
     */
    private val activities = ArrayList<Activity>()
    /**
     * Holds class names from create until destroy; remove drops one match, so two live instances
     * of a class leave two entries until both are destroyed.
     */
    val activityClassNames = ArrayList<String>()
    /**
     * Keys from getActivityKey of activities between start and stop; an empty set makes the app
     * count as backgrounded.
     */
    private val startedActivities = HashSet<String>()
    var currentActivity: Activity? = null

    fun currentActivity(): Activity? = currentActivity
    /**
     * Holds the most recently created activity without keeping it alive.
     */
    private var weakActivity: WeakReference<Activity?>? = null
    var lastActivity: Activity? = null
    private var activityCount = 0

    // True until an activity is started, and again once the last started activity stops.
    var foreground = true
    private val callbacks: ObserverList<AppLifecycleListener> =
        ObserverList<AppLifecycleListener>()
    /**
     * A concurrent set, so handlers can be added while a crash is being forwarded; adding a
     * handler twice keeps one copy.
     */
    private val uncaughtHandlers: MutableSet<Thread.UncaughtExceptionHandler> =
        Collections.newSetFromMap<Thread.UncaughtExceptionHandler>(
            ConcurrentHashMap<Thread.UncaughtExceptionHandler, Boolean?>()
        )

    fun addUncaughtExceptionHandler(uncaughtExceptionHandler: Thread.UncaughtExceptionHandler) {
        uncaughtHandlers.add(uncaughtExceptionHandler)
    }

    /**
     * Adds the hex hash so two instances of one class get different keys, e.g.
     * "MainActivity@1a2b3c" and "MainActivity@4d5e6f".
     */
    private fun getActivityKey(activity: Activity?): String {
        if (activity == null) {
            return ""
        }
        return activity.javaClass.getName() + "@" + Integer.toHexString(activity.hashCode())
    }

    /**
     * Falls back in order: the last resumed, unpaused activity, then lastActivity, then the weakly
     * held last created activity, then null.
     */
    fun getTopActivity(): Activity? {
        var top: Activity?
        synchronized(activities) {
            top = if (activities.isNotEmpty()) activities[activities.size - 1] else null
        }
        if (top == null) {
            top = if (lastActivity == null) {
                if (weakActivity == null) {
                    null
                } else {
                    weakActivity!!.get()
                }
            } else {
                lastActivity
            }
        }
        return top
    }


    val instance: AppUtil
        get() = this

    /** Shows the loading dialog of the top activity (a BaseActivity); its hideLoading closes it. */
    fun showProgressDialog() {
        (getTopActivity() as? com.lanlatix.frame.commonui.BaseActivity)?.showLoading()
    }

    /**
     * The JVM name avoids a clash with the getter that the appContext property already generates
     * as getAppContext.
     */
    @JvmName("appContextOf")
    fun getAppContext(): Context = appContext

    // Reads the flag as it is kept: true while no activity is started.
    fun isForeground(): Boolean = foreground

    /** True while no activity is started: the app is in the background. */
    fun isBackground(): Boolean = foreground

    /**
     * Gives an empty string when there is no top activity.
     */
    fun getTopActivityName(): String {
        val activity = getTopActivity()
        return activity?.componentName?.className ?: ""
    }

    /**
     * Throws IllegalStateException if the package has no launch activity.
     */
    fun getLaunchIntent(): Intent {
        val packageName = appContext.packageName
        return appContext.packageManager.getLaunchIntentForPackage(packageName)
            ?: throw IllegalStateException("Unable to determine default activity for $packageName. Does an activity specify the DEFAULT category in its intent filter?")
    }

    /**
     * Schedules the launch intent 500 ms ahead and then ends the process with status 0;
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
     */
    fun restartApp() {
        val intent: Intent = getLaunchIntent()
        val pendingIntent = PendingIntent.getActivity(
            appContext, 0,
            intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Operator form of AlarmManager.set(type, triggerAtMillis, operation).
        alarmManager[AlarmManager.RTC, System.currentTimeMillis() + 500] = pendingIntent
        exitProcess(0)
    }

    /**
     * Each call registers another callback object, so calling it twice makes every event count
     * twice.
     */
    fun init(application: Application) {
        context = application
        appContext = application
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                weakActivity = WeakReference<Activity?>(activity)
                activityCount += 1
                callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
                activityClassNames.add(activity.componentName.className)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount -= 1
                callbacks.forEach { it.onActivityDestroyed(activity) }
                // Clears the fallbacks for getTopActivity only once no activity is resumed.
                if (activities.isEmpty()) {
                    lastActivity = null
                    weakActivity = null
                }
                activityClassNames.remove(activity.componentName.className)
            }

            override fun onActivityPaused(activity: Activity) {
                callbacks.forEach { it.onActivityPaused(activity) }
                synchronized(activities) { activities.remove(activity) }
            }

            override fun onActivityResumed(activity: Activity) {
                lastActivity = activity
                currentActivity = activity
                callbacks.forEach { it.onActivityResumed(activity) }
                synchronized(activities) { activities.add(activity) }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
            }

            override fun onActivityStarted(activity: Activity) {
                callbacks.forEach { it.onActivityStarted(activity) }
                startedActivities.add(getActivityKey(activity))
                // Only the first start after the set was empty flips the flag and fires
                // onForeground.
                if (foreground) {
                    foreground = false
                    callbacks.forEach { it.onForeground() }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                callbacks.forEach { it.onActivityStopped(activity) }
                startedActivities.remove(getActivityKey(activity))
                // With A and B started, stopping A leaves one key, and stopping B empties the set
                // and fires onBackground.
                if (startedActivities.size == 0) {
                    foreground = true
                    callbacks.forEach { it.onBackground() }
                }
            }
        })
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
     * result.
     */
    fun <T> getService(serviceName: String): T? {
        return appContext.getSystemService(serviceName) as T?
    }

    fun installCrashHandler() {
        // Each call passes a new forwarding handler, which calls every added handler in the set's
        // iteration order.
        installUncaughtExceptionHandler { thread, e ->
            for (handler in uncaughtHandlers) {
                handler.uncaughtException(thread, e)
            }
        }
    }

    /**
     * A listener already present is not added again.
     */
    fun addActivityCallback(callback: AppLifecycleListener) {
        callbacks.addIfAbsent(callback)
    }

    fun removeActivityCallback(callback: AppLifecycleListener) {
        callbacks.remove(callback)
    }
}
