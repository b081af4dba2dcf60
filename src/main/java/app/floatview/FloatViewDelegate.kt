/*
 * Wraps a base float proxy and forwards every lifecycle, screen and view call to it, but filters
 * Activity resume and pause so the base sees them in pairs. If a second Activity resumes before
 * the current one pauses, its resume is held back and it is recorded as pending. Pauses from
 * pending Activities never reach the base. When the current Activity pauses, the base gets that
 * pause and then a resume for the latest pending Activity that is still resumed. For example, A
 * resumes, then B resumes, then A pauses: the base sees resume A, pause A, resume B.
 */
package app.floatview

import android.app.Activity
import android.view.WindowManager
import app.log.Logger2
import com.lanlatix.weparty.commonui.widget.floatview.BaseFloatProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

/**
 * Each lifecycle and screen override calls super first and then the base, while hideAll and the
 * view methods skip super and go straight to the base.
 */
class FloatViewDelegate(base: BaseFloatProxy) : BaseFloatProxy() {
    // 当前处于Resume的Activity
    private var currentActivity: Activity? = null

    // 悬浮窗最底层的显示实现
    private var baseCallback = base

    // 待onPause的Activity集合
    private val pendingActivities = mutableListOf<String>()

    // 最近一个待onPause且仍处于Resume的Activity
    private var latestPendingActivity: Activity? = null

    override fun onActivityChanged(activity: Activity) {
        super.onActivityChanged(activity)
        baseCallback.onActivityChanged(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // A resume reaches the base here only when no Activity is current; any later resume waits
        // for the current Activity's pause.
        if (currentActivity == null) {
            currentActivity = activity
            baseCallback.onActivityResumed(activity)
        } else {
            // 保存待onPause的 activity，因为上一个Activity 可能没有走onPause， 正常的onResume -> 点击跳转 -> onCreated -> onResume -> 上一个 activity onPause
            pendingActivities.add(activity.toString())
            // Only the newest pending Activity is kept for promotion, so an older pending one is
            // overwritten here.
            latestPendingActivity = activity
            Logger2.w("tag_float_view", "error onResume ignore base onResume : ${activity.javaClass.name}")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        when {
            // A pause from an Activity that is not the current one never reaches the base; if that
            // Activity was the latest pending one, it is dropped so it is not promoted after it
            // has already paused.
            currentActivity != null && currentActivity != activity -> {
                // 目前正在显示的activity在onPause的设置前被修改了，说明存在多个调用二次的情况，只处理多余Activity的onPause，避免影响悬浮窗显示
                if (pendingActivities.contains(activity.toString())) Logger2.w("tag_float_view", "error onPause ignore base onPause : ${activity.javaClass.name}")
                if (latestPendingActivity == activity) latestPendingActivity = null
            }
            // Matching pause closes the pair; pending entries are cleared and the latest still
            // resumed pending Activity, if any, starts a new pair.
            currentActivity != null && currentActivity == activity -> {
                // 正常onPause，将当前显示Activity置空，需要清空保存的onPause的Activity
                currentActivity = null
                pendingActivities.clear()
                // The base pause is sent before the promoted resume, so the base never sees two
                // resumes in a row.
                baseCallback.onActivityPaused(activity)
                val next = latestPendingActivity
                // The field is read and cleared before promotion, so the same Activity cannot be
                // promoted twice.
                latestPendingActivity = null
                if (next != null) {
                    currentActivity = next
                    baseCallback.onActivityResumed(next)
                }
            }
            else -> {
                // 出现了无法预期的情况，直接调用正常的基础方法
                Logger2.w("tag_float_view", "unknown onPause activity: ${activity.javaClass.name} : $currentActivity")
                // Reached only when no Activity is current, so the pause goes to the base
                // unfiltered.
                baseCallback.onActivityPaused(activity)
            }
        }
    }

    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
        baseCallback.onActivityCreated(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
        super.onActivitySaveInstanceState(activity)
        baseCallback.onActivitySaveInstanceState(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        baseCallback.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        baseCallback.onActivityStopped(activity)
    }

    override fun onEnterBackground() {
        super.onEnterBackground()
        baseCallback.onEnterBackground()
    }

    override fun onEnterForeground() {
        super.onEnterForeground()
        baseCallback.onEnterForeground()
    }

    override fun onScreenOff() {
        super.onScreenOff()
        baseCallback.onScreenOff()
    }

    override fun onScreenOn() {
        super.onScreenOn()
        baseCallback.onScreenOn()
    }

    override fun hideAll(type: String, reason: String) {
        baseCallback.hideAll(type, reason)
    }

    override fun addView2(view: BaseFloatView) {
        baseCallback.addView2(view)
    }

    override fun removeView(view: BaseFloatView, reason: String) {
        baseCallback.removeView(view, reason)
    }

    override fun updateViewLayout(view: BaseFloatView, params: WindowManager.LayoutParams) {
        baseCallback.updateViewLayout(view, params)
    }
}
