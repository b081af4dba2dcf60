/*
 * Reports entering the app, with the current foreground state, once the referrer callback
 * finishes.
 */
package app.analytics

import com.lanlatix.frame.googleservice.ReferrerCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.stat.reportEnterApp

class StatInitializer : ReferrerCallback {
    override fun onFinished() {
        reportEnterApp(AppUtil.isForeground())
    }
}
