/*
 * Shows a full-width, 36 dp strip as a floating window at the top-left of the screen, and hides it
 * while the current activity is the class registered for the login route. The companion collects
 * the excluded activity class names once. getShow checks the activity held by the float window
 * manager against that set, and onCreate and onActivityFinished both reapply visibility from it,
 * so the strip follows the activity changes reported to those callbacks.
 */
package com.lanlatix.weparty.network.view

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.NetworkReconnectFloatBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import floatdata.FloatData

/**
 * 网络重连展示视图
 */
class NetworkReconnectFloatView(baseFloatData: FloatData) : BaseFloatView(baseFloatData) {

    companion object {
        // 这些页面不显示重连view
        private val loginActivityNames: HashSet<String> = HashSet()

        /**
         * Runs once, when the companion is first loaded. If no class is registered for "/login",
         * the set stays empty and the strip shows on every activity.
         */
        init {
            Router.getRouteClass("/login")?.let {
                loginActivityNames.add(it.name)
            }
        }
    }

    private fun getLayoutParamWidth(): Int {
        return ScreenUtil.getScreenWidth()
    }

    private fun getLayoutParamHeight(): Int {
        return ScreenUtil.dpToPx(36f)
    }

    private fun getShow(): Boolean {
        // Returns false, so the view becomes GONE, when there is no window manager, no activity
        // reference, or the reference has been cleared.
        val currentActivity = windowManager?.activityRef?.get() as Activity? ?: return false
        val activityName = currentActivity::class.java.name
        return !loginActivityNames.contains(activityName)
    }

    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            width = getLayoutParamWidth()
            height = getLayoutParamHeight()
            format = PixelFormat.TRANSLUCENT
            // These flags keep the strip from taking focus and let touches outside its bounds
            // reach the windows beneath it.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }

    override fun onCreate() {
        super.onCreate()
        val binding = NetworkReconnectFloatBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setVisibility(if (getShow()) VISIBLE else GONE)
    }

    override fun onActivityFinished(activity: Activity) {
        super.onActivityFinished(activity)
        // Visibility is re-evaluated after an activity finishes, because the activity the window
        // manager now holds may be a different one.
        setVisibility(if (getShow()) VISIBLE else GONE)
    }

}
