/*
 * Floating top banner that shows a couple member's avatar and level styling, with a Go button that
 * opens a room. onCreate inflates the content and shows it only when the current activity is not
 * in the excluded set. It then fills in the content and schedules removal after 3000 ms, and
 * onDestroy cancels that pending removal. getWindowLayoutParams makes the window full screen width
 * and 60dp tall, placed 15dp from the top.
 */
package com.lanlatix.weparty.couple.view

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import couplebinding.ViewCoupleOnlineFloatBinding
import floatdata.CoupleFloatData as CoupleOnlineFloatData
import coupleui.CoupleOnlineStyle

class CoupleOnlineFloatView(private val coupleOnlineFloatData: CoupleOnlineFloatData) : BaseFloatView(coupleOnlineFloatData) {
    /**
     * Assigned in onCreate, so calling refreshContent before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewCoupleOnlineFloatBinding

    override fun onCreate() {
        super.onCreate()
        binding = ViewCoupleOnlineFloatBinding.inflate(LayoutInflater.from(context))
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(binding.root)
        // Evaluated once here. If the window manager has no activity reference, or the referenced
        // activity is gone, the banner stays GONE.
        visibility = if (show) View.VISIBLE else View.GONE
        refreshContent()
        com.lanlatix.frame.util.postDelayed(hideRunnable, 3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        com.lanlatix.frame.util.removeCallbacks(hideRunnable)
    }

    fun refreshContent() {
        val coupleInfo = coupleOnlineFloatData.coupleInfo
        binding.ivAvatar.setImageUrl(coupleInfo.avatarUrl)
        val level = coupleInfo.level
        CoupleOnlineStyle.applyDeco(level, binding.ivDeco)
        CoupleOnlineStyle.applyBg(level, binding.ivBg)
        CoupleOnlineStyle.applyButton(level, binding.btnGo)
        CoupleOnlineStyle.applyLevel(level, binding.ivLevel)
        val roomId = coupleOnlineFloatData.roomId
        // A roomId of 0 leaves the button styled but without a click listener, so tapping it does
        // nothing.
        if (roomId != 0L) {
            binding.btnGo.setOnClickListener { v -> onGoClick(roomId, v) }
        }
    }

    private fun onGoClick(
        roomId: Long,
        view: View
    ) {
        // With no current activity, it returns without navigating and without removing the banner,
        // so the timed removal still applies.
        val topActivity = AppUtil.currentActivity() ?: return
        val roomInfo = EnterRoomInfo(roomId, JoinRoomFrom.COUPLE_ONLINE_NOTIFY.from)
        Router.build(topActivity, "/room")
            .putExtra("extra_enter_room_info", roomInfo)
            .navigate()
        // Removes the banner right after navigating, so the user does not see it again in the
        // room.
        selfRemove("")
    }

    /**
     * Getters, so every call to getWindowLayoutParams reads the current screen width.
     */
    private val layoutParamWidth get() = ScreenUtil.getScreenWidth()
    private val layoutParamHeight get() = ScreenUtil.dp2px(60f)

    override fun getWindowLayoutParams(): WindowManager.LayoutParams =
            WindowManager.LayoutParams().apply {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSLUCENT
            // NOT_FOCUSABLE keeps key input with the window below, and NOT_TOUCH_MODAL lets
            // touches outside the banner reach other windows. WATCH_OUTSIDE_TOUCH delivers
            // ACTION_OUTSIDE for those outside touches.
            flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            gravity = Gravity.START or Gravity.TOP
            this.x = 0
            this.y = ScreenUtil.dp2px(15f)
        }

    private val hideRunnable = Runnable { selfRemove("") }

    private val show: Boolean
        get() {
            val activityRef = windowManager?.activityRef ?: return false
            val currentActivity = activityRef.get() ?: return false
            return !excludedActivityNames.contains(currentActivity::class.java.name)
        }

    companion object {
        // Activities on which the float view stays hidden
        private val excludedActivityNames = hashSetOf<String>()

        /**
         * Runs once, when the companion is first used. If no class is registered for "/login", the
         * set stays empty and the banner shows on every activity.
         */
        init {
            Router.getRouteClass("/login")?.let { clazz ->
                excludedActivityNames.add(clazz.name)
            }
        }
    }


}
