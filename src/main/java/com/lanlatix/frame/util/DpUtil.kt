package com.lanlatix.frame.util

import android.app.Activity

/** The frame clip screen's sizes: dp to px, the status bar's height and the display's rotation (ScreenUtil's). */
object DpUtil {
    @JvmStatic
    fun dp2px(dp: Int): Int = ScreenUtil.dp2px(dp.toFloat())

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int = ScreenUtil.getActivityStatusBarHeight(activity)

    @JvmStatic
    fun getOrientationInDegrees(): Int = ScreenUtil.getDisplayRotation()
}
