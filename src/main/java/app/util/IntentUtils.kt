package app.util

import android.app.Activity

/**
 * Activity and intent helpers of the payment SDK's web view.
 */
object IntentUtils {

    /** Whether the activity is gone (its web view then loads nothing). */
    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean = com.lanlatix.frame.util.isActivityDestroyed(activity)
}
