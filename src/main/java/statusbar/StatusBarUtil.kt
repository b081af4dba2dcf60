/*
 * Makes an activity's status bar transparent with the content laid out beneath it, switches the
 * bar's icons between dark and light, and reads the bar's height. setTransparent and setDarkIcons
 * both change bits of the same decor view's systemUiVisibility. setTransparent only adds bits, and
 * setDarkIcons only adds or clears the light-status-bar bit, so the two can be called in either
 * order without undoing each other. Every other function here forwards to one of these two or to
 * getStatusBarHeight, with fixed arguments.
 */
package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * The status bar of a screen: see-through with the content drawn under it (its many names below), its icons dark
 * (on a light bar) or light, and its height.
 */
object StatusBarUtil {

    /** Makes the status bar see-through and lets the screen's content run under it. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        val window = activity.window
        // While FLAG_TRANSLUCENT_STATUS is set, the system draws its own tinted bar and ignores
        // statusBarColor. Clearing it first lets the transparent colour set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Without this flag the window does not paint the status bar background at all, and the
        // statusBarColor assignment below would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Each of these names runs exactly the same steps as setTransparent. The Fragment overload
     * goes through requireActivity, which throws if the fragment is not attached to an activity.
     */
    @JvmStatic fun setupStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setImmersive(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setup(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setTransparentStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setTransparentStatusBar(fragment: Fragment) = setTransparent(fragment.requireActivity())
    @JvmStatic fun setTranslucent(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setStatusBarTransparent(activity: Activity) = setTransparent(activity)
    @JvmStatic fun transparentStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun initStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun fitStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun applyImmersive(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setupImmersive(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setTranslucentStatus(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setStatusBarTranslucent(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setStatusBarStyle(activity: Activity) = setTransparent(activity)
    @JvmStatic fun setStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun immersive(activity: Activity) = setTransparent(activity)
    @JvmStatic fun applyStatusBar(activity: Activity) = setTransparent(activity)
    @JvmStatic fun initSystemBars(activity: Activity) = setTransparent(activity)

    /** Dark icons, for a light status bar (dark = true), or light icons (dark = false). */
    @JvmStatic
    fun setDarkIcons(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // inv() turns the flag into a mask that clears only the light-status-bar bit. The
            // layout bits set by setTransparent stay set.
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Names that speak of a light theme or dark content pass true and give dark icons. The
     * light-content and dark-mode names pass false and give light icons.
     */
    @JvmStatic fun setStatusBarLightTheme(activity: Activity) = setDarkIcons(activity, true)
    @JvmStatic fun setLightMode(activity: Activity) = setDarkIcons(activity, true)
    @JvmStatic fun setStatusBarDarkContent(activity: Activity) = setDarkIcons(activity, true)
    @JvmStatic fun setStatusBarLightContent(activity: Activity) = setDarkIcons(activity, false)
    @JvmStatic fun setDarkMode(activity: Activity) = setDarkIcons(activity, false)

    /** The status bar's height in pixels, or 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when no resource matches, which is why the test below is id > 0
        // and the result falls back to 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)
}
