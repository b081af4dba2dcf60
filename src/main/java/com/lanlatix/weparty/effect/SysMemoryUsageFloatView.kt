/*
 * Shows a draggable floating panel that measures how far the system's available memory drops while
 * monitoring runs. Tapping the op button records a starting availMem and starts a loop in which
 * detectRunnable, posted every 500 ms, keeps the lowest value seen. Tapping it again cancels the
 * loop and toasts the start minus the minimum, formatted by formatMemorySize. The monitoring flag
 * and both memory fields are shared between the click handler and the runnable. onDestroy removes
 * any pending run.
 */
package com.lanlatix.weparty.effect

import android.app.ActivityManager
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.binding.MemoryUsageBinding
import app.ui.toast.showToast
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseDragFloatView
import floatdata.FloatData

class SysMemoryUsageFloatView(baseFloatData: FloatData) : BaseDragFloatView(baseFloatData) {
    private val activityManager by lazy {
        AppUtil.instance.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
    private var binding: MemoryUsageBinding? = null
    private var monitoring = false
    private var startAvailMem = 0L
    /**
     * Each start resets this to the baseline, and it only ever decreases, so startAvailMem -
     * minAvailMem is never negative.
     */
    private var minAvailMem = Long.MAX_VALUE

    /**
     * Posts the runnable once. The runnable calls this again each time, so the loop continues
     * until removeUiCallbacks cancels it.
     */
    private fun scheduleDetect() {
        postOnUiThreadDelayed(detectRunnable, 500)
    }

    // Records the lowest available memory seen and reschedules itself.
    private val detectRunnable by lazy {
        // The lazy delegate keeps one Runnable instance, so removeUiCallbacks can match the
        // instance that was posted.
        Runnable {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val currentAvailMem = memoryInfo.availMem
            if (currentAvailMem < minAvailMem) {
                minAvailMem = currentAvailMem
            }
            scheduleDetect()
        }
    }

    /**
     * Returns null until onCreate has inflated the binding.
     */
    override fun getClickableViews(): List<View>? = binding?.run { listOf(closeBtn, opBtn) }

    override fun shouldSnapToEdge(): Boolean = false

    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
            return WindowManager.LayoutParams().apply {
                width = layoutParamWidth
                height = layoutParamHeight
                format = PixelFormat.TRANSLUCENT
                // NOT_FOCUSABLE leaves input focus with the window underneath, and NOT_TOUCH_MODAL
                // lets touches outside the panel reach the windows behind it.
                flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                gravity = Gravity.START or Gravity.TOP
                x = 0
                y = 0
            }
        }

    override val layoutParamWidth: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val layoutParamHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val layoutParamX: Int
        get() = ScreenUtil.dpToPx(20f)

    override val layoutParamY: Int
        get() = ScreenUtil.dpToPx(71f)

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-rescheduling runnable would keep posting after the view is
        // destroyed.
        removeUiCallbacks(detectRunnable)
    }

    override fun onCreate() {
        super.onCreate()
        // Kept in the field so getClickableViews can return the two buttons.
        val binding = MemoryUsageBinding.inflate(LayoutInflater.from(context)).also {
            this.binding = it
        }
        setContentView(binding.root)
        binding.closeBtn.setOnClickListener {
            hide("")
        }
        binding.opBtn.setOnClickListener {
            if (monitoring) {
                removeUiCallbacks(detectRunnable)
                binding.opBtn.text = "开始监控"
                // Example: a start of 3,000,000,000 bytes and a minimum of 2,800,000,000 give
                // 200,000,000 bytes, which is shown as "190.73MB".
                showToast("监控期间最大系统内存增量为:${formatMemorySize(startAvailMem - minAvailMem)}")
                monitoring = false
            } else {
                monitoring = true
                binding.opBtn.text = "停止监控"
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // The current availMem becomes the baseline, and the minimum restarts from it, so
                // values from earlier sessions are discarded.
                startAvailMem = memoryInfo.availMem
                minAvailMem = startAvailMem
                scheduleDetect()
            }
        }
    }

    /**
     * Divides by 1024 up to three times to pick KB, MB or GB. Values under 1024 get no unit, so
     * 500 becomes "500.0" and 1536 becomes "1.5KB".
     */
    private fun formatMemorySize(size: Long): String {
        var unit: String? = null
        var s = size.toFloat()

        if (size >= 1024) {
            s /= 1024
            unit = "KB"

            if (s >= 1024) {
                s /= 1024
                unit = "MB"
                if (s >= 1024) {
                    s /= 1024
                    unit = "GB"
                }
            }
        }

        val result = StringBuilder(s.toString())
        val index = result.indexOf(".")
        // Cuts the fraction to two digits without rounding, so 190.73486 becomes "190.73".
        if (index >= 0 && result.length - index - 1 > 2) {
            result.setLength(index + 3)
        }

        if (unit != null) {
            result.append(unit)
        }
        return result.toString()
    }
}
