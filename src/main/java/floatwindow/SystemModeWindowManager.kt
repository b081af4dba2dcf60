/*
 * Shows float views in a global overlay window through the application context's window manager,
 * so they are not tied to any activity. addView2 needs overlay permission on Android M and later
 * and rejects duplicate types. floatViews and floatTypes record what is attached. App background
 * and foreground events, and screen off and on events, are passed to every view as show, hide,
 * pause and resume calls. Screen events affect only keep-alive views.
 */
package floatwindow

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import app.log.Logger2
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.BaseFloatProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

/**
 * 使用系统悬浮窗权限在全局窗口中显示悬浮窗
 */

internal class SystemModeWindowManager : BaseFloatProxy() {

    /**
     * Taken from the application context, so it outlives individual activities.
     */
    private val manager = AppUtil.getAppContext()
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val floatViews = mutableListOf<BaseFloatView>()
    private val floatTypes = mutableListOf<String>()

    override fun addView2(view: BaseFloatView) {
        // Without overlay permission on M and later, the view is silently not added: it is not
        // tracked and gets no callbacks. Earlier versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(AppUtil.getAppContext())) {
                return
            }
        }
        // A second view with an existing type is logged and rejected.
        if (floatTypes.contains(view.baseFloatData.getType())) {
            Logger2.w(
                TAG_VIEW,
                view.baseFloatData.getType() + " is exist",
            )
            return
        }
        // Tracking happens before manager.addView, which has no try here, so an exception from it
        // propagates while the view stays tracked.
        floatTypes.add(view.baseFloatData.getType())
        floatViews.add(view)
        view.setupWindowManager(this)
        // Uses the overlay type from API 26 and the system alert type before that.
        view.floatLayoutParams.type = if (Build.VERSION.SDK_INT >= 26) WindowManager
            .LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        manager.addView(view, view.floatLayoutParams)
        view.onCreate()
        view.onStart()
        view.onResume()
        Logger2.d(
            TAG_VIEW,
            "SystemModeWindowManager, addView, " +
                    "view: $view",
        )
    }

    override fun onActivityChanged(activity: Activity) {
        floatViews.forEach {
            it.onActivityFinished(activity)
        }
    }

    /**
     * Every view gets onShow when the app goes to the background and onHide when it returns to the
     * foreground.
     */
    override fun onEnterBackground() {
        super.onEnterBackground()
        floatViews.forEach {
            it.onShow()
        }
    }

    override fun onEnterForeground() {
        super.onEnterForeground()
        floatViews.forEach {
            it.onHide()
        }
    }

    /**
     * isKeepAlive defaults to true; views that return false keep running while the screen is off.
     */
    override fun onScreenOff() {
        super.onScreenOff()
        floatViews.forEach {
            if (it.baseFloatData.isKeepAlive()) {
                it.onPause()
            }
        }
    }

    override fun onScreenOn() {
        super.onScreenOn()
        floatViews.forEach {
            if (it.baseFloatData.isKeepAlive()) {
                it.onResume()
            }
        }
    }

    override fun hideAll(type: String, reason: String) {
        val view = findFloatView(type)
        view?.let {
            it.hide(reason)
        }
    }

    /**
     * Untracked views are logged and ignored. Here detaching comes before the lifecycle callbacks,
     * the reverse of the application-mode order.
     */
    override fun removeView(view: BaseFloatView, reason: String) {
        if (!hasView(view)) {
            return
        }
        manager.removeViewImmediate(view)
        floatTypes.remove(view.baseFloatData.getType())
        floatViews.remove(view)
        // Clears the token so the params no longer look attached.
        view.floatLayoutParams.token = null
        view.onPause()
        view.onStop()
        view.onDestroy()
        Logger2.d(
            TAG_VIEW,
            "SystemModeWindowManager, removeView, reason: $reason, view: $view",
        )
    }

    /**
     * Ignores views this manager does not track.
     */
    override fun updateViewLayout(view: BaseFloatView, params: WindowManager.LayoutParams) {
        if (!hasView(view)) {
            return
        }
        manager.updateViewLayout(view, params)
    }

    /**
     * Logs a warning when the view is missing, so callers can return quietly.
     */
    private fun hasView(view: BaseFloatView): Boolean {
        if (!floatViews.contains(view)) {
            Logger2.w(
                TAG_VIEW,
                "SystemModeWindowManager, checkHasView ${view.baseFloatData.getType()} is not exist maybe have bug",
            )
            return false
        }
        return true
    }

    /**
     * Returns the first attached view whose type matches, or null.
     */
    fun findFloatView(type: String): BaseFloatView? {
        floatViews.forEach {
            if (it.baseFloatData.getType() == type) {
                return it
            }
        }
        return null
    }

    companion object {
        private const val TAG_VIEW = "tag_float_view"
    }
}
