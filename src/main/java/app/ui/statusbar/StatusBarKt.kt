package app.ui.statusbar

import android.app.Activity
import statusbar.StatusBarUtil

/**
 * A transparent status bar with dark icons, for the screens drawn on a light background.
 */
fun fixStatusBarWithLightMode(activity: Activity) {
    StatusBarUtil.setTransparent(activity)
    StatusBarUtil.setLightMode(activity)
}
