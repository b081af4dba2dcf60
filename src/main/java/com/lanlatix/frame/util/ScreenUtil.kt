/*
 * Reads screen size, density, orientation, rotation and status bar height, mostly from the
 * application context's resources. Unit conversions scale by the display metrics' density, while
 * getRealSize asks a WindowManager for the full display size and keeps one Point per orientation
 * in cachedPoints. Status bar height tries the window's visible frame first, then two resource
 * lookups.
 */
package com.lanlatix.frame.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.Window
import android.view.WindowManager

object ScreenUtil {

    // first: portrait; second: landscape
    private val cachedPoints: Array<Point?> = arrayOfNulls(2)

    fun getConfiguration(): Configuration = getResources().configuration
    fun getDisplayMetrics(): DisplayMetrics = getResources().displayMetrics
    @JvmStatic fun getScreenWidth(): Int = getDisplayMetrics().widthPixels
    @JvmStatic fun getScreenHeight(): Int = getDisplayMetrics().heightPixels
    fun getOrientation(): Int = getConfiguration().orientation

    // Portrait => 0, Landscape => 1
    fun getOrientationType(context: Context?): Int {
        val configuration = context?.resources?.configuration ?: getConfiguration()
        // Any orientation other than portrait, including undefined, gives 1.
        return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 1
    }

    fun getResources(): Resources = AppUtil.appContext.resources

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * getDisplayMetrics().density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = dpToPx(dp)

    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic fun screenWidth(): Int = getScreenWidth()

    @JvmStatic fun screenHeight(): Int = getScreenHeight()

    /** Whether the app's layout runs right to left (its current locale's direction). */
    @JvmStatic fun isRtl(): Boolean = getConfiguration().layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

    /** Whether the screen is in landscape orientation. */
    @JvmStatic fun isLandscape(): Boolean = getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun pxToDp(px: Float): Int = (px / getDisplayMetrics().density + 0.5f).toInt()

    @JvmStatic
    fun spToPx(sp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        getDisplayMetrics()
    ).toInt()

    private fun getRealSize(context: Context?): Point {
        val idx = getOrientationType(context)
        var point = cachedPoints[idx]
        if (point != null) {
            return point
        }
        point = Point()
        // The Point is cached before it is filled, so later calls for this orientation return it
        // whichever source filled it.
        cachedPoints[idx] = point
        val manager: WindowManager? = if (context != null) {
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        } else {
            AppUtil.getService(Context.WINDOW_SERVICE) as WindowManager?
        }
        // Without a WindowManager it falls back to the resource metrics instead of
        // Display.getRealSize.
        if (manager == null) {
            point.x = getScreenWidth()
            point.y = getScreenHeight()
        } else {
            manager.defaultDisplay.getRealSize(point)
        }
        return point
    }

    fun getRealWidth(context: Context?): Int = getRealSize(context).x

    fun getRealHeight(context: Context?): Int = getRealSize(context).y

    // 0, 90, 180, 270
    @JvmStatic
    fun getDisplayRotation(): Int {
        // With no top activity, or a rotation value outside the four constants, the result stays
        // 0.
        val topActivity = AppUtil.getTopActivity()
        var degrees = 0
        if (topActivity != null) {
            when (topActivity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
                else -> {}
            }
        }
        return degrees
    }

    @JvmStatic
    fun getActivityStatusBarHeight(activity: Activity): Int {
        val window = activity.window
        return getStatusBarHeight(window)
    }

    @JvmStatic
    fun getStatusBarHeight(window: Window): Int {
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        // The visible frame's top is the status bar inset; it can read 0, for instance before the
        // window is laid out, which triggers the fallbacks.
        var statusHeight = frame.top
        if (0 == statusHeight) {
            try {
                // Reads the platform's internal dimen field to get a resource id; any failure is
                // ignored and leaves the height at 0.
                val c = Class.forName("com.android.internal.R\$dimen")
                val dimenObject = c.newInstance()
                val heightStr = c.getField("status_bar_height")[dimenObject].toString()
                val height = heightStr.toInt()
                statusHeight = getResources().getDimensionPixelSize(height)
            } catch (_: Exception) {
            }
        }
        if (0 == statusHeight) {
            // getIdentifier returns 0 when no such resource exists, so the height then stays 0.
            val resourceId =
                getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId)
            }
        }
        return statusHeight
    }

    @JvmStatic
    fun isSpecialRom(): Boolean =
        RtlLocales.isArabic() || RtlLocales.isPersian() || RtlLocales.isUrdu()
}
