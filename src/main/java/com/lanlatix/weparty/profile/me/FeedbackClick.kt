/*
 * Click handler that reports a Me-tab button-click statistics event tagged FEEDBACK, then opens
 * the "/feedback" route.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.profile.stat.MeTabStatEvent

internal class FeedbackClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        val event = MeTabStatEvent(CommonEventValue.Action.BTN_CLICK)
        // The button value must be set before report so that the sent event carries it.
        event.btnStat.setValue(MeTabStatEvent.Btn.FEEDBACK)
        event.report()
        Router.build(activity, "/feedback").navigate()
    }
}
