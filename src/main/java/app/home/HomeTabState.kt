/*
 * Holds the current home tab in a shared mutable field, and isHomeTabVisible is true only when
 * MainActivity is the top activity and that tab is HomeTab.ME.
 */
package app.home

import android.app.Activity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.ui.tab.HomeTab

object HomeTabState {

    var currentTab: HomeTab? = null

    fun isHomeTabVisible(): Boolean {
        val activity: Activity = AppUtil.getTopActivity() ?: return false
        return activity is MainActivity && currentTab == HomeTab.ME
    }
}
