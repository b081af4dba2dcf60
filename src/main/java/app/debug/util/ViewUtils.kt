/*
 * Inspects Android views and windows. It detects fullscreen from the theme, from the system UI
 * flags or from the window flags. It builds "package:type/entry" names for view IDs, finds the
 * view holding an activity's app content, and measures a view's rectangle on screen.
 * findAppContentView uses getViewResourceName to pick containers and to spot the border wrapper,
 * then caches its result as a tag on the decor view. getViewRectOnScreen asks isFullscreen whether
 * to subtract the status bar height.
 */
package app.debug.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AnyRes
import androidx.annotation.ColorInt
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.debug.layoutborder.ViewBorderFrameLayout
import com.lanlatix.frame.util.ScreenUtil

object ViewUtils {

    fun toHexColor(@ColorInt color: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 prints as #FF0000.
        return String.format("#%06X", 0xFFFFFF and color)
    }

    fun isSystemFullscreen(context: Context): Boolean {
        if (context is Activity) {
            val window = context.window ?: return false
            val decorView = window.decorView ?: return false
            val systemUiVisibility = decorView.systemUiVisibility
            // Non-activity contexts give false here and in isWindowFlagFullscreen.
            if ((systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                return true
            }
        }
        return false
    }

    fun isWindowFlagFullscreen(context: Context): Boolean {
        if (context is Activity) {
            val window = context.window ?: return false
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return true
            }
        }
        return false
    }

    fun isThemeFullscreen(context: Context): Boolean {
        val theme = context.theme
        if (null != theme) {
            val typedValue = TypedValue()
            // With resolveRefs false, an attribute pointing at another resource stays a reference
            // type, and the boolean check below then rejects it.
            val exists = theme.resolveAttribute(android.R.attr.windowFullscreen, typedValue, false)
            if (exists) {
                typedValue.coerceToString()
                if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0) {
                    return true
                }
            }
        }
        return false
    }

    fun isFullscreen(context: Context): Boolean {
        return isThemeFullscreen(context) || isSystemFullscreen(context) || isWindowFlagFullscreen(context)
    }

    /**
     * 获取view的名字
     *
     * @param view view
     * @return name
     */
    fun getViewResourceName(view: View): String {
        // Stays empty when the view has no ID, when the ID fails the checks, or when a lookup
        // throws NotFoundException.
        var name = ""
        val id = view.id
        if (id != View.NO_ID) {
            val resources = view.resources
            if (id > 0
                && isValidResourceId(id)
                && resources != null
            ) {
                try {
                    // The top byte of the ID picks the package: 0x7f gives app, 0x01 gives
                    // android, and any other byte asks Resources.
                    val packageName = when (id and -0x1000000) {
                        0x7f000000 -> "app"
                        0x1000000 -> "android"
                        else -> resources.getResourcePackageName(id)
                    }
                    val type = resources.getResourceTypeName(id)
                    val entry = resources.getResourceEntryName(id)
                    // The leading space is part of the result, e.g. " app:id/title", so callers
                    // trim it before comparing.
                    name = " $packageName:$type/$entry"
                } catch (e: Resources.NotFoundException) {
                }
            }
        }
        return name
    }

    fun isValidResourceId(@AnyRes id: Int): Boolean {
        // Requires a nonzero package byte: 0x7f010001 passes, while 0x00001234 fails.
        return id.ushr(24) != 0
    }

    /**
     * 查找 Activity 中承载应用内容的 View
     */
    fun findAppContentView(activity: Activity): View? {
        var outView: View? = null
        // A decor view that is not a FrameLayout skips the tag lookup and has a child count of
        // zero, so the result is null.
        val decorView = activity.window.decorView as? FrameLayout
        if (decorView != null) {
            val container = decorView.getTag(R.id.kit_app_content_view_id)
            if (container is View) {
                return container
            }
        }
        val count = decorView?.childCount ?: 0
        for (i in 0 until count) {
            val child = decorView?.getChildAt(i)
            val isEmptyLinear =
                child is LinearLayout && TextUtils.isEmpty(getViewResourceName(child).trim())
            // Only FrameLayout children, or LinearLayout children with no resource name, qualify,
            // and the first one found ends the scan.
            if (!isEmptyLinear && child !is FrameLayout) {
                continue
            }
            // A ViewBorderFrameLayout with ID kit_view_border_id wraps the content, so its first
            // child is returned instead.
            outView = if (getViewResourceName(child!!).trim() == "app:id/kit_view_border_id"
                && child is ViewBorderFrameLayout
            ) {
                child.getChildAt(0)
            } else {
                child
            }
            break
        }
        if (outView != null) {
            // A null result is not cached, so the next call scans the children again.
            decorView?.setTag(R.id.kit_app_content_view_id, outView)
        }
        return outView
    }

    fun getViewRectOnScreen(view: View): Rect {
        val rect = Rect()
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)
        rect.left = screenLocation[0]
        rect.top = screenLocation[1]
        // Outside fullscreen, an activity's status bar height is subtracted, e.g. a screen y of
        // 100 with a 24 px bar gives a top of 76.
        if (!isFullscreen(view.context)) {
            val act = view.context as? Activity
            if (act != null) {
                rect.top -= ScreenUtil.getActivityStatusBarHeight(act)
            }
        }
        // Right and bottom add the view's current width and height to the adjusted origin, so the
        // shift moves the whole rectangle.
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height
        return rect
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // which gives 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

}
