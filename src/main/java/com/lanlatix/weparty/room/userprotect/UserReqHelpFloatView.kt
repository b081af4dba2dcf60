/*
 * Shows a help-request banner across the top of the screen for a report about either a room or a
 * user, then removes itself after 10 seconds. onCreate inflates the layout, decides once whether
 * the banner is visible, fills its texts from reportData and posts the delayed dismissal;
 * onDestroy cancels that posted task. A positive reportedRoomId selects the room form, with a
 * rounded-square cover, the room name and a tap that opens the room. Otherwise the user form shows
 * a circular avatar and the reported name, and a tap opens the profile and removes the banner.
 */
package com.lanlatix.weparty.room.userprotect

import viewext.gone
import viewext.visible
import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.removeUiCallbacks as cancelTask
import com.lanlatix.frame.util.postOnUiThreadDelayed as postDelayedTask
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.userprotect.data.ReportReason
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.facebook.drawee.generic.RoundingParams
import databinding.UserReqHelpBinding

class UserReqHelpFloatView(data: UserReqHelpData) : BaseFloatView(data) {

    private val reportData: UserReqHelpData = data
    private lateinit var binding: UserReqHelpBinding

    /**
     * Held as one instance so that onDestroy cancels the exact Runnable that onCreate posted; a
     * new lambda at cancel time would not match the pending one.
     */
    private val dismissTask = Runnable { onAutoDismiss() }

    /**
     * Builds a full-width, content-height strip anchored top-left and placed 15dp below the top.
     * Not-focusable leaves key and back events with the underlying activity, not-touch-modal lets
     * touches outside the strip reach the activity, and watch-outside-touch still reports those
     * outside touches to the window.
     */
    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.width = layoutParamWidth
        params.height = layoutParamHeight
        params.format = PixelFormat.TRANSLUCENT
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        params.gravity = Gravity.START or Gravity.TOP
        params.x = 0
        params.y = ScreenUtil.dp2px(15f)
        return params
    }

    private val layoutParamWidth: Int
        get() {
            return ViewGroup.LayoutParams.MATCH_PARENT
        }

    private val layoutParamHeight: Int
        get() {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

    override fun onCreate() {
        super.onCreate()
        // Must run before bindReportInfo, because binding is lateinit and reading it earlier
        // throws.
        binding = UserReqHelpBinding.inflate(LayoutInflater.from(context))
        // A view inflated without a parent has no layout params, so width and height are set here
        // to match the window's full-width, wrap-content size.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setContentView(binding.root)
        // Visibility is decided only here, so the banner does not appear or hide later if the
        // activity changes while it is up.
        setVisibility(if (show) View.VISIBLE else View.GONE)

        bindReportInfo()
        // Dismiss automatically after 10 seconds
        postDelayedTask(dismissTask, 10000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onAutoDismiss from calling selfRemove on a view that has already been destroyed.
        cancelTask(dismissTask)
    }

    private fun bindReportInfo() {
        // Any positive room id selects the room form; a reportedRoomId of 0 or below, for example,
        // falls through to the user form.
        if (reportData.reportInfo.reportedRoomId > 0) {
            with(binding) {
                ivIcon.setIsAsCircle(false)
                val hierarchy = ivIcon.hierarchy
                val roundingParam = RoundingParams()
                // The circle mode is switched off first so that this 4dp corner rounding takes
                // effect on the cover image.
                roundingParam.setCornersRadius(TO_ROOM_ICON_CORNER_RADIUS)
                hierarchy.roundingParams = roundingParam
                ivIcon.setImageUrl(reportData.reportInfo.reportedRoomCover)

                // When the reason type has no match, the text falls back to the title string,
                // which carries only the name.
                val reason = ReportReason.getReportReasonBy(reportData.reportInfo.reasonType)
                if (reason != null) {
                    tvDesc.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.user_help_desc_with_reason,
                        reportData.reportInfo.reportedRoomName,
                        reason.reportReasonDesc
                    )
                } else {
                    tvDesc.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.room_user_req_help_title,
                        reportData.reportInfo.reportedRoomName
                    )
                }

                // An unknown report type still shows the scene line, with an empty type in the
                // text.
                val reportType = ReportType.getReportTypeDescBy(reportData.reportInfo.reportType) ?: ""
                tvScene.text = ResourceUtil.getString(
                    com.lanlatix.weparty.room.R.string.room_user_req_help_scene,
                    reportType
                )
                // An empty name hides the line entirely instead of showing the format string with
                // a blank name.
                if (reportData.reportInfo.name.isNotEmpty()) {
                    tvWhoNeedHelp.visible()
                    tvWhoNeedHelp.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.room_user_req_help_who_need_help,
                        reportData.reportInfo.name
                    )
                } else {
                    tvWhoNeedHelp.gone()
                }
                clickArea.setOnClickListener {
                    onRoomClick(it)
                }
            }
        } else {
            with(binding) {
                ivIcon.setIsAsCircle(true)
                ivIcon.setImageUrl(reportData.reportInfo.reportedUrl)
                // Same reason lookup and fallback as the room form, but it is filled with the
                // reported user's name.
                val reason = ReportReason.getReportReasonBy(reportData.reportInfo.reasonType)
                if (reason != null) {
                    tvDesc.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.user_help_desc_with_reason,
                        reportData.reportInfo.reportedName,
                        reason.reportReasonDesc
                    )
                } else {
                    tvDesc.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.room_user_req_help_title,
                        reportData.reportInfo.reportedName
                    )
                }
                val reportType = ReportType.getReportTypeDescBy(reportData.reportInfo.reportType) ?: ""
                tvScene.text = ResourceUtil.getString(
                    com.lanlatix.weparty.room.R.string.room_user_req_help_scene,
                    reportType
                )
                if (reportData.reportInfo.name.isNotEmpty()) {
                    tvWhoNeedHelp.visible()
                    tvWhoNeedHelp.text = ResourceUtil.getString(
                        com.lanlatix.weparty.room.R.string.room_user_req_help_who_need_help,
                        reportData.reportInfo.name
                    )
                } else {
                    tvWhoNeedHelp.gone()
                }
                clickArea.setOnClickListener {
                    onProfileClick(it)
                }
            }
        }
    }

    private fun onProfileClick(v: View) {
        // With no current activity the tap does nothing, and the banner stays until the timed
        // dismissal.
        val activity = AppUtil.currentActivity() ?: return
        Router.build(activity, "/userProfile")
            .putExtra("extra_uid", reportData.reportInfo.reportedUid)
            .navigate()
        selfRemove("")
    }

    private fun onRoomClick(v: View) {
        val activity = AppUtil.currentActivity() ?: return
        // The entry info carries the room id together with the user-help-notify source value for
        // the room screen.
        Router.build(activity, "/room")
            .putExtra(
                "extra_enter_room_info",
                EnterRoomInfo(
                    reportData.reportInfo.reportedRoomId,
                    JoinRoomFrom.USER_HELP_NOTIFY.from
                )
            )
            .navigate()
    }

    private fun onAutoDismiss() {
        selfRemove("")
    }

    private val show: Boolean
        get() {
            // A missing window manager or a cleared activity reference counts as hidden.
            val currentActivity = windowManager?.activityRef?.get() ?: return false
            return !excludedActivityNames.contains(currentActivity::class.java.name)
        }

    companion object {

        // Activities on which the float view stays hidden
        private val excludedActivityNames = HashSet<String>().apply {
            // Filled once when the companion object loads. If the login route does not resolve,
            // the set stays empty and no activity hides the banner.
            val clazz = Router.getRouteClass("/login")
            if (clazz != null) {
                add(clazz.name)
            }
        }

        /**
         * Converted from dp to pixels once and shared by every instance.
         */
        private val TO_ROOM_ICON_CORNER_RADIUS = ScreenUtil.dp2px(4f).toFloat()
    }
}
