// Stand-in for the screen-adaptation library that frame/util/AutoSizeHelper drives (the held code names it only
// under these names). Written from AutoSizeHelper's calls: once started with the application, each activity's
// density is set so that the design width (or, with the height strategy, the design height) in dp fills the screen,
// with the adapt listener told before and after.
package oO0oO0oo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import oO0oOO00.OooO0OO_2

object o0000OO0_2 {

    @Volatile
    private var application: Application? = null

    /** Whether the adaptation has been started. */
    @JvmStatic
    fun OooO(): Boolean = application != null

    /** Starts the adaptation for [app]'s activities; later calls do nothing. */
    @JvmStatic
    @Synchronized
    fun OooOO0O(app: Application) {
        if (application != null) return
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = adapt(activity)
            override fun onActivityStarted(activity: Activity) = adapt(activity)
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        OooO0OO_2.OooO00o("AutoSize started")
    }

    /** Same start as [OooOO0O]; AutoSizeHelper calls both with the application. */
    @JvmStatic
    fun OooO0oo(app: Application) = OooOO0O(app)

    private fun adapt(activity: Activity) {
        val config = o000_2.OooOOoo()
        config.listener?.OooO0O0(activity, activity)
        val system = android.content.res.Resources.getSystem().displayMetrics
        val px = if (config.baseOnHeight) system.heightPixels else system.widthPixels
        val designDp = if (config.baseOnHeight) config.designHeightDp else config.designWidthDp
        if (px > 0 && designDp > 0) {
            val density = px.toFloat() / designDp
            val scaledDensity = density * (system.scaledDensity / system.density)
            listOfNotNull(activity.resources.displayMetrics, application?.resources?.displayMetrics).forEach {
                it.density = density
                it.densityDpi = (density * 160).toInt()
                it.scaledDensity = scaledDensity
            }
        }
        config.listener?.OooO00o(activity, activity)
    }
}
