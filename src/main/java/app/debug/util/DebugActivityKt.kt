/*
 * Tests an activity's runtime simple class name against a fixed list of debug screen names.
 */
package app.debug.util

import android.app.Activity
import android.text.TextUtils

fun isDebugDetailActivity(activity: Activity): Boolean {
    val debugActivityNames = arrayOf("DebugDetailActivity")
    for (name in debugActivityNames) {
        // Only exact simple names match, so a subclass with another name returns false.
        if (TextUtils.equals(activity.javaClass.simpleName, name)) {
            return true
        }
    }
    return false
}
